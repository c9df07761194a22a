/*
 * Sets the app up only in its main process and reports activities to ActivityUtilJ.
 * attachBaseContext installs MultiDex first. onCreate stores CONTEXT in every process, then
 * compares the name read from /proc/self/cmdline with PROCESSNAME and stops early in any other
 * process. In the main process it starts Koin, config, MMKV and night mode, and starts Umeng
 * analytics only after privacy consent. It then saves the channel, shows the FronthNotify
 * notification and registers itself for activity callbacks.
 */
package com.cytaria.clear.kyushu.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import androidx.multidex.MultiDex
import com.cytaria.clear.kyushu.service.FronthNotify
import com.cytaria.clear.kyushu.util.ActivityUtilJ
import com.cytaria.clear.kyushu.util.AppConfig
import com.cytaria.clear.kyushu.util.ChannelUtil
import com.cytaria.clear.kyushu.util.ConfigUtil
import com.cytaria.clear.kyushu.util.MmkvUtil
import com.cytaria.clear.kyushu.util.PrivacyUtil
import com.cytaria.clear.kyushu.util.ThemeUtil
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyJApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if CONTEXT is read before onCreate
         * assigns it.
         */
        var CONTEXT: Context by Delegates.notNull()
    }
    var toast: Toast? = null
    var mHandler = Handler()

    val PROCESSNAME = "com.cytaria.clear.kyushu"

    //获取进程名称
    private fun getProcessName(context: Context?): String? {
        var processName: String? = null
        var fin: BufferedReader? = null
        try {
            fin = BufferedReader(FileReader(File("/proc/self/cmdline")))
            // cmdline holds the process name padded with NUL characters, so trimming every char up
            // to ' ' strips that padding and leaves the bare name; any read error leaves null.
            processName = fin.readLine().trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fin?.close()
        }
        return processName
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtilJ.getInstance().finishActivity(activity)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the process check so CONTEXT is set in every process, not just the main
        // one.
        CONTEXT = applicationContext

        // A secondary process such as "com.cytaria.clear.kyushu:remote", or a null name, fails the
        // match and skips all setup below, including the callback registration.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            return
        }
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MyJApplication)
            modules(appModule)
        }

        ConfigUtil.init(AppConfig())
        // MMKV must be initialized before any MMKV instance is used, so this runs ahead of the
        // channel write further down.
        MMKV.initialize(this)
        (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setNightMode(ThemeUtil.nightMode())
        // Without consent both Umeng calls are skipped for this launch; preInit always runs ahead
        // of init.
        if (PrivacyUtil.isAgreed()) {
            //预初始化
            UMConfigure.preInit(
                this, "YOUR_UMENG_APP_KEY",
                ChannelUtil.getChannel(this)
            )
            UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                ChannelUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            //设置AUTO页面收集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            //开启进程事件统计
            UMConfigure.setProcessEvent(true)

        }

        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))

        FronthNotify.showNotification(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume rather than once per creation, so the same activity reaches
        // addActivity each time it returns to the foreground.
        ActivityUtilJ.getInstance().addActivity(activity)
    }

    @SuppressLint("NewApi")
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }
}

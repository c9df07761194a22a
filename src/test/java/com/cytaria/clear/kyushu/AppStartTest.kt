/*
 * Robolectric tests of what the app's startup leaves behind and of the home screen it opens. Each
 * test runs under AppTestRunner, so the application is created in a process carrying the package
 * name. The first test checks the side effects of application start and that MainJActivity enters
 * and leaves ActivityUtilJ's stack with its lifecycle. The second reads the home screen's junk
 * figures and badges, then shows that stored tool times clear the badges. The third checks that
 * Glide's decode format follows the device's low-RAM flag.
 */
package com.cytaria.clear.kyushu

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.data.remote.source.repository.MainRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.cytaria.clear.kyushu.bean.MessageJWrap
import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.MainJActivity
import com.cytaria.clear.kyushu.util.ActivityUtilJ
import com.cytaria.clear.kyushu.util.ConfigUtil
import com.cytaria.clear.kyushu.util.SPUtils
import com.tencent.mmkv.MMKV
import java.time.Duration
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AppStartTest {
    /**
     * Robolectric builds a new application for each test, so this is that test's own instance.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin's context is global, and the next test's application could not start Koin again
        // while this one is still registered.
        stopKoin()
        // Glide keeps one process-wide instance built on first use, and without this the next test
        // would get the options of this one.
        Glide.tearDown()
    }

    @Test
    fun startJoinsEveryStep() {
        // Koin started with appModule, so the process check passed
        GlobalContext.get().koin.get<MainRepository>()
        assertTrue(ConfigUtil.config.baseUrl.startsWith("http://127.0.0.1"))
        assertEquals(UiModeManager.MODE_NIGHT_NO, context.getSystemService(UiModeManager::class.java).nightMode)
        assertEquals("official", MMKV.defaultMMKV().decodeString("dst_chl", null))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // single() fails unless exactly one notification was posted during start, and that
        // notification must use the Notifa channel.
        assertEquals("Notifa", notifications.single().channelId)

        // setup() takes the activity through create, start, resume and visible, which is enough to
        // have it pushed on the stack.
        val controller = Robolectric.buildActivity(MainJActivity::class.java).setup()
        assertTrue(ActivityUtilJ.getInstance().activityStack.contains(controller.get()))
        controller.pause().stop().destroy()
        // Destroying the activity must remove it from the stack, or the stack would keep finished
        // screens.
        assertFalse(ActivityUtilJ.getInstance().activityStack.contains(controller.get()))
    }

    @Test
    fun homeCountsTheJunkAndShowsBadgesFromTheStoredTimes() {
        val activity = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        // This advances the main looper's virtual clock by 4 s, so delayed tasks posted while the
        // home screen starts have run before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

        // The clean size is shown as the bare number from ACJ, with no unit, while the deep and
        // WeChat figures below carry GB and MB.
        assertEquals(ACJ.getInstance().getClearSize().toString(), activity.findViewById<TextView>(R.id.tv_mian_clear_size).text.toString())
        assertTrue(shown(R.id.iv_kill_virus_warn) && shown(R.id.tv_phone_speed))
        // The text must be digits, a dot, one digit and ℃, e.g. "35.0℃".
        assertTrue(activity.findViewById<TextView>(R.id.tv_battery_tem).text.matches(Regex("\\d+\\.\\d℃")))
        assertEquals(ACJ.getInstance().getDeepSize().toString() + "GB", activity.findViewById<TextView>(R.id.tv_deep_clear).text.toString())
        assertEquals(ACJ.getInstance().getWxSize().toString() + "MB", activity.findViewById<TextView>(R.id.tv_wx_clear).text.toString())
        assertFalse(shown(R.id.iv_super_battery_warn))
        // The spUtils preferences must hold isFirst as true after the first home start, because
        // the default given here is false.
        assertTrue(context.getSharedPreferences("spUtils", 0).getBoolean("isFirst", false))

        // Every tool's time is stamped with now and the "notifi" event is posted so the home
        // screen re-reads them. Each of these five badges must then hide.
        for (key in listOf("antivirus_time", "cooling_time", "deepscan_time", "wx_time", "speed_time")) {
            SPUtils.getInstance().put(key, Date().time)
        }
        EventBus.getDefault().post(MessageJWrap.getInstance("notifi"))
        for (id in listOf(R.id.iv_kill_virus_warn, R.id.tv_battery_tem, R.id.tv_deep_clear, R.id.tv_wx_clear, R.id.tv_phone_speed)) {
            assertFalse(shown(id))
        }
    }

    @Test
    fun glideDecodesByTheDevicesRam() {
        // On a device that is not low on RAM, Glide's default bitmap options decode to ARGB_8888.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, Glide.with(context).asBitmap().options.get(Downsampler.DECODE_FORMAT))
        // Without this teardown, Glide.with would return the instance already built, and the
        // low-RAM flag set next would not be read.
        Glide.tearDown()
        shadowOf(context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        // Once the device reports low RAM, the rebuilt Glide decodes to RGB_565, which uses half
        // the bytes per pixel.
        assertEquals(DecodeFormat.PREFER_RGB_565, Glide.with(context).asBitmap().options.get(Downsampler.DECODE_FORMAT))
    }
}

/*
 * Robolectric tests of the home screen's permission warning. The warning icon shows unless the
 * "pre" flag in the spUtils preferences is true, and that flag needs both the common grants and
 * checks chosen by Build's manufacturer. grantAll sets the overlay, usage-stats and usage-settings
 * grants before every test, so each test withdraws one condition and watches the flag fall.
 * Further tests follow the icon to ProtectJActivity and probe the battery badge's two thresholds.
 */
package com.cytaria.clear.kyushu

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clear.kyushu.ui.MainJActivity
import com.cytaria.clear.kyushu.ui.mine.ProtectJActivity
import com.cytaria.clear.kyushu.util.SPUtils
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings

@RunWith(AppTestRunner::class)
class PermissionTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The AppOpsManager's Robolectric shadow lets the tests set each op's mode per uid and
     * package.
     */
    private val ops = context.getSystemService(AppOpsManager::class.java)

    /** A maker's permission provider that answers 0 (granted) for every row asked. */
    class GrantingProvider : ContentProvider() {
        override fun onCreate() = true
        // Every query gets one row of zeros, whatever the uri, projection or selection passed in.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf("currentlmode", "currentstate", "currentmode")).apply { addRow(arrayOf(0, 0, 0)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Before
    fun grantAll() {
        ShadowSettings.setCanDrawOverlays(true)
        // This allows the usage-stats op for this app's own uid and package only.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        // Without a registered activity, Robolectric's package manager resolves the usage-access
        // settings intent to nothing.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Usage" } })
    }

    @After
    fun tearDown() {
        // Each test's application starts Koin, so the global context must be stopped before the
        // next one.
        stopKoin()
    }

    /** The stored "pre" flag, after checking that the warning icon shows exactly when it is false. */
    private fun pre(): Boolean {
        // A fresh home screen is built on every call, so the flag and icon reflect the grants as
        // they are at that moment.
        val home = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        // The default is false, so a flag that was never stored counts as not granted.
        val pre = context.getSharedPreferences("spUtils", 0).getBoolean("pre", false)
        // The icon is INVISIBLE, not GONE, when the flag is true.
        assertEquals(if (pre) View.INVISIBLE else View.VISIBLE, home.findViewById<View>(R.id.iv_main_warn).visibility)
        return pre
    }

    @Test
    fun warningStoresPreOnlyWhenEveryCheckPasses() {
        // With every grant set and Robolectric's default manufacturer, the flag must be true.
        assertTrue(pre())
        val channel = context.getSystemService(NotificationManager::class.java).getNotificationChannel("Notifa")
        // Lowering only the Notifa channel to IMPORTANCE_NONE must clear the flag, even though
        // notifications stay enabled for the app as a whole.
        channel.importance = NotificationManager.IMPORTANCE_NONE
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        assertFalse(pre())
    }

    @Test
    fun eachMakerHasItsOwnChecks() {
        ShadowBuild.setManufacturer("OPPO")
        // For OPPO, disabling notifications is enough to clear the flag, and notifications are
        // re-enabled before the next maker is tested.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertFalse(pre())
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)

        ShadowBuild.setManufacturer("Xiaomi")
        assertTrue(pre())
        // Setting app-op 10020 to MODE_IGNORED clears the flag under Xiaomi while the common
        // grants stay as they are.
        shadowOf(ops).setMode(10020, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        assertFalse(pre())

        ShadowBuild.setManufacturer("vivo")
        // Under vivo the flag stays false until both providers below exist and report granted.
        assertFalse(pre())
        for (authority in listOf("com.iqoo.secure.provider.secureprovider", "com.vivo.permissionmanager.provider.permission")) {
            // A GrantingProvider is registered under each authority, so the queries on it find the
            // row of zeros.
            Robolectric.buildContentProvider(GrantingProvider::class.java).create(authority)
        }
        assertTrue(pre())
    }

    @Test
    fun warningIconOpensAScreenWhoseRowsOpenTheirSettings() {
        // The maker is set before the screens are built, so the Xiaomi rows are present.
        ShadowBuild.setManufacturer("Xiaomi")
        val home = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        home.findViewById<View>(R.id.iv_main_warn).performClick()
        // nextStartedActivity hands over the intent the icon's click started, and ProtectJActivity
        // is built from it.
        val protect = Robolectric.buildActivity(ProtectJActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = protect.findViewById<LinearLayout>(R.id.ll_protect)
        // Child 0 is skipped, and every later child must be a TextView row.
        val opened = (1 until rows.childCount).map {
            // Every label must end in 已开启 ("turned on"), since all grants hold here.
            assertTrue((rows.getChildAt(it) as TextView).text.endsWith("已开启"))
            rows.getChildAt(it).performClick()
            // Reading nextStartedActivity removes the intent, so each click's intent is read once,
            // in row order.
            shadowOf(protect).nextStartedActivity.action
        }
        // The rows open, in order: notification settings, overlay, usage access, then two rows
        // that both open the Xiaomi permission editor.
        assertEquals(listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Settings.ACTION_USAGE_ACCESS_SETTINGS, "miui.intent.action.APP_PERM_EDITOR", "miui.intent.action.APP_PERM_EDITOR"), opened)
    }

    @Test
    fun batteryBadgeShowsBelowHalfWhenTheToolRanOverFortyMinutesAgo() {
        val home = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        fun badge(level: Int, minutesAgo: Int): Boolean {
            // The time is minutes converted to milliseconds, so 41 minutes gives 2,460,000 ms
            // before now.
            SPUtils.getInstance().put("battery_time", Date().time - minutesAgo * 60 * 1000L)
            // With scale 100 the level is read as a percent, and the temperature is given in
            // tenths of a degree, so 350 means 35.0 ℃.
            context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350))
            // Idling runs the home screen's broadcast receiver, which is delivered on the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle()
            return home.findViewById<View>(R.id.iv_super_battery_warn).visibility == View.VISIBLE
        }
        // Both conditions are strict: 49% after 41 minutes shows the badge, 50% does not, and 39
        // minutes does not.
        assertTrue(badge(49, 41))
        assertFalse(badge(50, 41))
        assertFalse(badge(49, 39))
    }
}

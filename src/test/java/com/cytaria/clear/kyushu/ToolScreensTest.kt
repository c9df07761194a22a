/*
 * Robolectric tests that walk from the home screen into each tool, through its timed progress, to
 * FinishActivity, and check which home badges each tool hides. tap clicks a view, and follow
 * builds the activity named by the next started intent after asserting its class, so flows chain
 * from screen to screen. Most timing uses the main looper's virtual clock through idle. The clean
 * screens' worker thread runs in real time, so waitWorker sleeps for it.
 */
package com.cytaria.clear.kyushu

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.MainJActivity
import com.cytaria.clear.kyushu.ui.home.BatteryJOptActivity
import com.cytaria.clear.kyushu.ui.home.ClearJActivity
import com.cytaria.clear.kyushu.ui.home.DeepJClearActivity
import com.cytaria.clear.kyushu.ui.home.DeepscanJActivity
import com.cytaria.clear.kyushu.ui.home.FinishActivity
import com.cytaria.clear.kyushu.ui.home.KillJVirusActivity
import com.cytaria.clear.kyushu.ui.home.PhoneJSpeedActivity
import com.cytaria.clear.kyushu.ui.home.WeJChatClearActivity
import com.cytaria.clear.kyushu.ui.tool.PhoneJCoolingActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ToolScreensTest {
    /**
     * JUnit makes a new instance per test method, so each test starts from its own home screen.
     */
    private val home = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
    /**
     * These are the five home badges that a finished tool may hide.
     */
    private val badges = listOf(R.id.iv_kill_virus_warn, R.id.tv_battery_tem, R.id.tv_deep_clear, R.id.tv_wx_clear, R.id.tv_phone_speed)

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * This advances the virtual clock by ms and runs every task that falls due within it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = home.findViewById<View>(id).visibility == View.VISIBLE

    /** Taps a view of the screen and opens the activity it started, which must be of class cls. */
    private fun <T : Activity> tap(screen: Activity, id: Int, cls: Class<T>): T {
        screen.findViewById<View>(id).performClick()
        return follow(screen, cls)
    }

    private fun <T : Activity> follow(screen: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so a second follow for the same start
        // finds none and fails.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Waits out the clean screens' 3 s worker thread, then runs what it posted. */
    private fun waitWorker() {
        // The sleep is 200 ms over the thread's 3 s, and its result runs only once the looper is
        // idled.
        Thread.sleep(3200)
        idle(10)
    }

    @Test
    fun oneTapCleanThenAQuickSecondTapSkipsToTheResult() {
        val clear = tap(home, R.id.iv_now_clear, ClearJActivity::class.java)
        // The status reads 正在清理... ("cleaning...") while the clean runs.
        assertEquals("正在清理...", text(clear, R.id.tv_hint_statu))
        idle(500)
        // Within 0.5 s of the clean starting, the home screen's text already reads 已清理垃圾 ("junk
        // cleaned").
        assertEquals("已清理垃圾", text(home, R.id.tv_mian_text1))
        waitWorker()
        val finish = follow(clear, FinishActivity::class.java)
        // The finish status joins the text, a space, ACJ's clear size and GB.
        assertEquals("已清理垃圾 " + ACJ.getInstance().getClearSize() + "GB", text(finish, R.id.tv_finish_statu))
        assertTrue(clear.isFinishing)

        // This clean screen is started with isGuide set to true.
        val guide = ClearJActivity::class.java.let { Robolectric.buildActivity(it, android.content.Intent(home, it).putExtra("isGuide", true)).setup().get() }
        val skipped = follow(guide, FinishActivity::class.java)
        // With the guide flag, the clean screen starts FinishActivity and finishes during setup
        // with no wait, and it passes the flag on.
        assertTrue(guide.isFinishing && skipped.intent.getBooleanExtra("isGuide", false))
        skipped.findViewById<View>(R.id.iv_finish_back).performClick()
        // Back from a guided finish must start MainJActivity.
        assertEquals(MainJActivity::class.java.name, shadowOf(skipped).nextStartedActivity.component!!.className)
    }

    @Test
    fun batteryCountsToFullThenShowsTheResultAndSkipsWithinFiveMinutes() {
        val battery = tap(home, R.id.ll_main5, BatteryJOptActivity::class.java)
        val lottie = battery.findViewById<LottieAnimationView>(R.id.iv_battery_opt)
        // This waits up to 100 rounds of 20 ms for Lottie to load the composition, which arrives
        // through the main looper.
        for (i in 1..100) {
            if (lottie.composition != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Robolectric leaves the window GONE; a phone shows the view, and the animation plays then
        lottie.drawable.setVisible(true, false)
        assertTrue(lottie.isAnimating)
        idle(2100)
        // After 2.1 s the counter shows 100% and the second status text is up.
        assertEquals("100%", text(battery, R.id.tv_per))
        assertEquals("正在处理耗电应用…", text(battery, R.id.tv_battery_text2))
        // 1.1 s later the screen starts FinishActivity with the status 电池已优化 ("battery
        // optimised").
        idle(1100)
        assertEquals("电池已优化", text(follow(battery, FinishActivity::class.java), R.id.tv_finish_statu))

        val again = tap(home, R.id.ll_main5, BatteryJOptActivity::class.java)
        // A second run right after the first finishes at once and goes straight to the result,
        // with from_statu set to 2.
        assertTrue(again.isFinishing)
        assertEquals(2, follow(again, FinishActivity::class.java).intent.getIntExtra("from_statu", 0))
    }

    @Test
    fun deepScanLeadsToDeepCleanThenTheResult() {
        val scan = tap(home, R.id.ll_main1, DeepscanJActivity::class.java)
        assertEquals("扫描到深度垃圾 " + ACJ.getInstance().getDeepSize() + "GB", text(scan, R.id.tv_tool_statu))
        // Opening the scan hides only the deep badge at once, and the other badges stay shown.
        assertFalse(shown(R.id.tv_deep_clear))
        assertTrue(shown(R.id.tv_wx_clear) && shown(R.id.iv_kill_virus_warn))
        idle(3100)
        // After 3.1 s the scan screen starts DeepJClearActivity, which then needs the real-time
        // worker wait.
        val clean = follow(scan, DeepJClearActivity::class.java)
        waitWorker()
        assertEquals("深度清理完成", text(follow(clean, FinishActivity::class.java), R.id.tv_finish_statu))
    }

    @Test
    fun weChatCleanNeedsWeChat() {
        home.findViewById<View>(R.id.ll_main2).performClick()
        // With no com.tencent.mm installed, the tap only shows the toast "您还未安装微信" ("WeChat is not
        // installed yet") and starts nothing.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast())
        shadowOf(home.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val wx = tap(home, R.id.ll_main2, WeJChatClearActivity::class.java)
        assertEquals("正在清理微信垃圾 " + ACJ.getInstance().getWxSize() + "MB", text(wx, R.id.tv_tool_statu))
        assertFalse(shown(R.id.tv_wx_clear))
        idle(3100)
        assertEquals("已清理微信垃圾 " + ACJ.getInstance().getWxSize() + "MB", text(follow(wx, FinishActivity::class.java), R.id.tv_finish_statu))
    }

    @Test
    fun coolingSpeedAndAntivirusEachHideOnlyTheirBadge() {
        // Each entry holds the tile, the screen it must open, and the one badge that screen must
        // hide.
        val tools = listOf(
            Triple(R.id.ll_main3, PhoneJCoolingActivity::class.java, R.id.tv_battery_tem),
            Triple(R.id.ll_main4, PhoneJSpeedActivity::class.java, R.id.tv_phone_speed),
            Triple(R.id.ll_main6, KillJVirusActivity::class.java, R.id.iv_kill_virus_warn)
        )
        val results = mutableListOf<String>()
        for ((tile, cls, badge) in tools) {
            // before is re-read on every round, so badges hidden by earlier tools stay out of it.
            val before = badges.filter { shown(it) }
            val tool = tap(home, tile, cls)
            // List minus removes only this tool's badge and keeps the order, so the two lists
            // compare exactly.
            assertEquals(before - badge, badges.filter { shown(it) })
            idle(3100)
            results += text(follow(tool, FinishActivity::class.java), R.id.tv_finish_statu)
        }
        // The expected texts are "phone cooled", "phone sped up" and "no virus found, the phone is
        // safe".
        assertEquals(listOf("手机已降温", "手机已加速", "未发现病毒，手机很安全"), results)
    }
}

/*
 * Prints the home screen instead of asserting anything. start() walks the activity's view tree,
 * then the latest dialog if it is still showing, then the named badges. show() recurses
 * depth-first and indents two spaces for each level.
 */
package com.cytaria.clear.kyushu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytaria.clear.kyushu.ui.MainJActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (README: mvn -q test -Dtest=StartApp): the launcher is created and resumed, the
 * main looper runs 4 s, then the screen shown is printed: each visible view's id and text, and the
 * badges. Left out of the test run.
 */
@RunWith(AppTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        println("== ${activity.javaClass.simpleName}")
        show(activity.window.decorView, "")
        // takeIf skips a dialog that was created but has since been dismissed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            show(it.window!!.decorView, "")
        }
        println("== badges")
        for (badge in listOf(R.id.iv_main_warn, R.id.iv_kill_virus_warn, R.id.tv_battery_tem, R.id.tv_deep_clear, R.id.tv_wx_clear, R.id.iv_super_battery_warn, R.id.tv_phone_speed)) {
            val shown = activity.findViewById<View>(badge).visibility == View.VISIBLE
            // Each badge is printed by its resource entry name, followed by shown or hidden.
            println(activity.resources.getResourceEntryName(badge) + ": " + if (shown) "shown" else "hidden")
        }
    }

    private fun show(view: View, indent: String) {
        // A view that is not visible hides its whole subtree, so the walk returns before its
        // children.
        if (view.visibility != View.VISIBLE) return
        // Views with no id (0 or NO_ID) have no entry name, and getResourceEntryName would throw
        // on them.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.toString() ?: ""
        // Views with neither an id nor text are not printed, but their children still are.
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName} $id \"$text\"")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
        }
    }
}

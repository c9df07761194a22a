/*
 * Shows a deep-clean screen for about three seconds, then opens FinishActivity with "from_statu" 4
 * and closes. initView calls startCleaning, whose worker thread sleeps 3000 ms and sends CLEAN_OK
 * to the main-looper mHandler, which does the navigation. This screen keeps no timestamp, posts no
 * event and has no skip window. Its back arrow finishes the activity directly.
 */
package com.cytaria.clear.kyushu.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout

import com.cytaria.clear.kyushu.R
import com.cytaria.clear.kyushu.ui.base.BaseJActivity
import com.cytaria.clear.kyushu.util.StatusBarUtil

class DeepJClearActivity : BaseJActivity() {

    private val CLEAN_OK = 0

    private var mCleanTh: Thread? = null

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Once mCleanTh is null again, startCleaning's guard would let another worker be
            // created.
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                if (isFinishing) return
                intent = Intent(this@DeepJClearActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 4)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int = R.layout.activity_deep_clear

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_deep_clear))

        startCleaning()

        findViewById<ImageView>(R.id.iv_deep_clear_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    private fun startCleaning() {
        try {
            var ret = 0L
            if (isFinishing) return
            // The start call sits inside this null check, so calling again while a worker is
            // pending creates and starts nothing.
            if (mCleanTh == null) {
                mCleanTh = Thread(Runnable {
                    Thread.sleep(3000)
                    Log.e("deep clear ", if (ret < 0) "failed" else "success")
                    mHandler.sendEmptyMessage(CLEAN_OK)
                })
                if (mCleanTh != null) {
                    mCleanTh!!.start()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This clears queued CLEAN_OK messages. A worker that is still sleeping sends its message
     * later, where it meets the isFinishing check.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
}

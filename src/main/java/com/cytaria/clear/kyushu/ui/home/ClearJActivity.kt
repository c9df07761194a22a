/*
 * Shows a cleaning screen for about three seconds, then opens FinishActivity with "from_statu" 3
 * and closes. If the "clear_time" stamp is under five minutes old, initView skips the wait.
 * Otherwise startCleaning launches a worker thread that sleeps 3000 ms and sends CLEAN_OK to
 * mHandler, which navigates on the main thread. initData stamps "clear_time" with the current time
 * and posts a "notifi" EventBus event.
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
import android.widget.TextView

import com.cytaria.clear.kyushu.R
import com.cytaria.clear.kyushu.bean.MessageJWrap
import com.cytaria.clear.kyushu.ui.base.BaseJActivity
import com.cytaria.clear.kyushu.util.SPUtils
import com.cytaria.clear.kyushu.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

class ClearJActivity : BaseJActivity() {

    /**
     * This is the only message value mHandler acts on, and the worker sends it once its sleep
     * ends.
     */
    private val CLEAN_OK = 0

    private var mCleanTh: Thread? = null

    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread even though
     * the worker thread sends the message.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Clearing the reference lets a later startCleaning call build a new worker.
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                if (isFinishing) return
                intent = Intent(this@ClearJActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 3)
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

    override fun initData() {
        SPUtils.getInstance().put("clear_time", Date().time)
        EventBus.getDefault().post(MessageJWrap.getInstance("notifi"))
    }

    override fun setLayoutId(): Int = R.layout.activity_clear

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_ljql")
        // This is read before intent is reassigned below, because that assignment replaces the
        // activity's intent and the extras this value comes from.
        val isGuide = intent.getBooleanExtra("isGuide", false)
        // The window is 300000 ms. For example, a stamp 60000 ms old passes straight to
        // FinishActivity, carrying isGuide along.
        if (Date().time - SPUtils.getInstance().getLong("clear_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            intent.putExtra("isGuide", isGuide)
            startActivity(intent)
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_waste_back).setOnClickListener { finish() }
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))

        val tvHintStatus = findViewById<TextView>(R.id.tv_hint_statu)
        tvHintStatus.text = "正在清理..."

        startCleaning()
    }

    /**
     * Any exception from creating or starting the worker is caught and dropped, so no CLEAN_OK is
     * sent and the screen stays.
     */
    private fun startCleaning() {
        try {
            var ret = 0L
            if (isFinishing) return
            if (mCleanTh == null) {
                mCleanTh = Thread(Runnable {
                    Thread.sleep(3000)
                    Log.e("deep clear ", if (ret < 0) "failed" else "success")
                    mHandler.sendEmptyMessage(CLEAN_OK)
                })
            }
            if (mCleanTh != null) {
                mCleanTh!!.start()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This removes CLEAN_OK messages that are already queued. A message the worker sends after
     * this point is still delivered, and only the isFinishing check in handleMessage guards the
     * navigation.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }
}

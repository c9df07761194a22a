package com.cytaria.clear.kyushu.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.clear.kyushu.R
import com.cytaria.clear.kyushu.bean.MessageJWrap
import com.cytaria.clear.kyushu.ui.home.FinishActivity
import com.cytaria.clear.kyushu.util.SPUtils
import com.cytaria.clear.kyushu.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * A tool screen: stores when the tool last ran (timeKey, read by the home badges), posts "notifi",
 * shows its status for 3 s, then opens next with its from_statu. The back key is swallowed.
 */
abstract class BaseJToolActivity : BaseJActivity() {
    abstract val timeKey: String
    abstract val fromStatu: Int
    open val next: Class<out Activity> = FinishActivity::class.java

    abstract fun statuText(): String

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int = R.layout.activity_tool

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_tool))
        findViewById<ImageView>(R.id.iv_tool_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_tool_statu).text = statuText()
        cdTimer.start()
    }

    override fun initData() {
        SPUtils.getInstance().put(timeKey, Date().time)
        EventBus.getDefault().post(MessageJWrap.getInstance("notifi"))
    }

    private val cdTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (isFinishing) return
            intent = Intent(this@BaseJToolActivity, next)
            intent.putExtra("from_statu", fromStatu)
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer.cancel()
    }
}

/*
 * Shows a battery optimization screen that plays a Lottie animation and counts from 0 to 100%,
 * then opens FinishActivity with "from_statu" 2 and closes. If the "battery_time" stamp is under
 * five minutes old, initView skips this and goes straight to FinishActivity. Otherwise the count's
 * end listener starts cdTimer, and its onFinish makes the same handoff. initData stamps
 * "battery_time" with the current time and posts a "notifi" EventBus event.
 */
package com.cytaria.clear.kyushu.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.cytaria.clear.kyushu.R
import com.cytaria.clear.kyushu.bean.MessageJWrap
import com.cytaria.clear.kyushu.ui.base.BaseJActivity
import com.cytaria.clear.kyushu.util.SPUtils
import com.cytaria.clear.kyushu.util.StatusBarUtil
import com.cytaria.clear.kyushu.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

class BatteryJOptActivity : BaseJActivity() {

    /**
     * Returning true for every KEYCODE_BACK event, both down and up, keeps it from the default
     * back handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        SPUtils.getInstance().put("battery_time", Date().time)
        EventBus.getDefault().post(MessageJWrap.getInstance("notifi"))
    }

    override fun setLayoutId(): Int = R.layout.activity_battery_large

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_cqsd")
        // 5 * 60 * 1000 is 300000 ms, so a stamp written 120000 ms ago gives 120000 < 300000 and
        // the screen is skipped.
        if (Date().time - SPUtils.getInstance().getLong("battery_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            cdTimer.cancel()
            finish()
            return
        }
        // The back button is deliberately inert while optimizing
        findViewById<ImageView>(R.id.iv_battery_back).setOnClickListener { }
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_battery))
        findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsd.json")
        findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
        findViewById<NumberAnimTextView>(R.id.tv_per).setDuration(2000)
        findViewById<NumberAnimTextView>(R.id.tv_per).setNumberString("0", "100")
        findViewById<NumberAnimTextView>(R.id.tv_per).setPostfixString("%")
        // This runs after the 2000 ms count ends. The isFinishing guard keeps a closing screen
        // from starting the timer.
        findViewById<NumberAnimTextView>(R.id.tv_per).setOnEndLisenter {
            if (isFinishing) return@setOnEndLisenter
            cdTimer.start()
            findViewById<NumberAnimTextView>(R.id.tv_per).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_battery_text2).setText("正在处理耗电应用…")
        }
    }

    /**
     * With 1000 ms total and a 1000 ms interval, onFinish runs about one second after start() and
     * onTick does nothing.
     */
    private val cdTimer = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (isFinishing) return
            intent = Intent(this@BatteryJOptActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            finish()
        }
    }
}

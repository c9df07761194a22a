package com.cytaria.clear.kyushu.ui.home

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.clear.kyushu.R
import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.MainJActivity
import com.cytaria.clear.kyushu.ui.base.BaseJActivity
import com.cytaria.clear.kyushu.util.StatusBarUtil

/** The result screen: from_statu tells which tool finished; in the guide, back leads home. */
class FinishActivity : BaseJActivity() {

    override fun setLayoutId(): Int = R.layout.activity_finish

    override fun initView(savedInstanceState: Bundle?) {
        val isGuide = intent.getBooleanExtra("isGuide", false)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_finish))
        findViewById<ImageView>(R.id.iv_finish_back).setOnClickListener {
            if (isGuide) startActivity(Intent(this, MainJActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.tv_finish_statu).text = when (intent.getIntExtra("from_statu", 0)) {
            2 -> "电池已优化"
            3 -> "已清理垃圾 " + ACJ.getInstance().getClearSize() + "GB"
            4 -> "深度清理完成"
            5 -> "已清理微信垃圾 " + ACJ.getInstance().getWxSize() + "MB"
            6 -> "手机已降温"
            7 -> "手机已加速"
            8 -> "未发现病毒，手机很安全"
            else -> ""
        }
    }

    override fun initData() {
    }
}

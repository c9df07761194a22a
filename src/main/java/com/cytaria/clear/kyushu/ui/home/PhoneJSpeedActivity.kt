package com.cytaria.clear.kyushu.ui.home

import com.cytaria.clear.kyushu.ui.base.BaseJToolActivity

class PhoneJSpeedActivity : BaseJToolActivity() {
    override val timeKey = "speed_time"
    override val fromStatu = 7

    override fun statuText() = "正在加速..."
}

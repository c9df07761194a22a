package com.cytaria.clear.kyushu.ui.tool

import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.base.BaseJToolActivity

class PhoneJCoolingActivity : BaseJToolActivity() {
    override val timeKey = "cooling_time"
    override val fromStatu = 6

    override fun statuText() = "电池温度 " + ACJ.getInstance().getBatteryTem() + "℃，正在降温..."
}

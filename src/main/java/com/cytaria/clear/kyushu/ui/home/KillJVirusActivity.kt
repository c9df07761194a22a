package com.cytaria.clear.kyushu.ui.home

import com.cytaria.clear.kyushu.ui.base.BaseJToolActivity

class KillJVirusActivity : BaseJToolActivity() {
    override val timeKey = "antivirus_time"
    override val fromStatu = 8

    override fun statuText() = "正在查杀病毒..."
}

package com.cytaria.clear.kyushu.ui.home

import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.base.BaseJToolActivity

/** Deep scan: shows the deep junk found, then leads to the deep clean. */
class DeepscanJActivity : BaseJToolActivity() {
    override val timeKey = "deepscan_time"
    override val fromStatu = 4
    override val next = DeepJClearActivity::class.java

    override fun statuText() = "扫描到深度垃圾 " + ACJ.getInstance().getDeepSize() + "GB"
}

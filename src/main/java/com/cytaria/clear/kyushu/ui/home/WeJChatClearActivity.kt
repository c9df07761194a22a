package com.cytaria.clear.kyushu.ui.home

import com.cytaria.clear.kyushu.config.ACJ
import com.cytaria.clear.kyushu.ui.base.BaseJToolActivity

class WeJChatClearActivity : BaseJToolActivity() {
    override val timeKey = "wx_time"
    override val fromStatu = 5

    override fun statuText() = "正在清理微信垃圾 " + ACJ.getInstance().getWxSize() + "MB"
}

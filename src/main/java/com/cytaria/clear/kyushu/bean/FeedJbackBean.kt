package com.cytaria.clear.kyushu.bean

class FeedJbackBean(var content: String? = null, var contact: String? = null)

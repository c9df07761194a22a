package com.cytaria.clear.kyushu.bean

/** status 1 offers the version in configValue, a JSON UpdateJInfoBean. */
class UpdateJBean {
    var status: Int = 0
    var configValue: String? = null
}

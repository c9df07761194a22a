package com.cytaria.clear.kyushu.bean

/** EventBus message: "notifi" asks the home screen to refresh its badges. */
class MessageJWrap private constructor(val message: String) {
    companion object {
        fun getInstance(message: String): MessageJWrap = MessageJWrap(message)
    }
}

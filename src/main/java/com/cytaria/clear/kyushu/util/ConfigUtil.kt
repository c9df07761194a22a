package com.cytaria.clear.kyushu.util

/** Settings of the app; baseUrl is the app's server, by default the stand-in on this machine. */
class AppConfig(val baseUrl: String = "http://127.0.0.1:8089/")

object ConfigUtil {
    lateinit var config: AppConfig

    fun init(config: AppConfig) {
        this.config = config
    }
}

package com.cytaria.clear.kyushu.bean

/** Tells the server which version record to send: app source, channel and config key. */
class UpdateJRequest {
    private var appSource: String? = null
    private var channelName: String? = null
    private var configKey: String? = null

    fun setAppSource(appSource: String?) {
        this.appSource = appSource
    }

    fun setChannelName(channelName: String?) {
        this.channelName = channelName
    }

    fun setConfigKey(configKey: String?) {
        this.configKey = configKey
    }
}

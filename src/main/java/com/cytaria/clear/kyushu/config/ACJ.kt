package com.cytaria.clear.kyushu.config

/** Holds the sizes that the home screen draws, so that the tool screens show the same ones. */
class ACJ private constructor() {
    private var clearSize = 0.0
    private var deepSize = 0.0
    private var wxSize = 0.0
    private var batteryTem = 0.0

    companion object {
        private val instance = ACJ()
        fun getInstance(): ACJ = instance
    }

    fun setClearSize(clearSize: Double) {
        this.clearSize = clearSize
    }

    fun getClearSize(): Double = clearSize

    fun setDeepSize(deepSize: Double) {
        this.deepSize = deepSize
    }

    fun getDeepSize(): Double = deepSize

    fun setWxSize(wxSize: Double) {
        this.wxSize = wxSize
    }

    fun getWxSize(): Double = wxSize

    fun setBatteryTem(batteryTem: Double) {
        this.batteryTem = batteryTem
    }

    fun getBatteryTem(): Double = batteryTem
}

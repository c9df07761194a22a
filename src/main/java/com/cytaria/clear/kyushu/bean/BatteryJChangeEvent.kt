package com.cytaria.clear.kyushu.bean

class BatteryJChangeEvent(val percent: Int, val batteryTem: String?)

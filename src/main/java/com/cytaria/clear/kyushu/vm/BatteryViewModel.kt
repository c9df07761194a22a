package com.cytaria.clear.kyushu.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytaria.clear.kyushu.bean.BatteryJChangeEvent

/**
 * Follows the system battery broadcast while the view model lives: level as percent of scale, and
 * the temperature in whole degrees Celsius (the broadcast gives tenths).
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    private val batteryLiveData = MutableLiveData<BatteryJChangeEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val tem = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
            batteryLiveData.value = BatteryJChangeEvent(level * 100 / scale, tem.toString())
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun getBatteryLiveData(): LiveData<BatteryJChangeEvent> = batteryLiveData

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}

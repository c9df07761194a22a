package com.cytaria.clear.kyushu.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.cytaria.clear.kyushu.R

/** Sends the user to the settings for a permission that was refused; count is how many are missing. */
class PermissionSettingDialog(activity: Activity, private val count: Int) : Dialog(activity) {
    interface OnBzClickListener {
        fun onBzClick()
    }

    private var listener: OnBzClickListener? = null

    fun setOnBzClickListener(listener: OnBzClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.tv_dialog_text).text = context.getString(R.string.permission_setting, count)
        findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener {
            dismiss()
            listener?.onBzClick()
        }
    }
}

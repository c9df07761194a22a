package com.cytaria.clear.kyushu.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.cytaria.clear.kyushu.R

/** Tells why the app asks for a permission; agreeing calls the listener. */
class PermissionNoticeDialog(activity: Activity) : Dialog(activity) {
    interface OnAgreeClickListener {
        fun onClickAgree()
    }

    private var listener: OnAgreeClickListener? = null

    fun setOnAgreeClickListener(listener: OnAgreeClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.tv_dialog_text).setText(R.string.permission_notice)
        findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener {
            dismiss()
            listener?.onClickAgree()
        }
    }
}

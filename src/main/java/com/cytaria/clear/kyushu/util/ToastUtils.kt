package com.cytaria.clear.kyushu.util

import android.widget.Toast
import com.cytaria.clear.kyushu.app.MyJApplication

object ToastUtils {
    fun showLong(text: String) {
        Toast.makeText(MyJApplication.CONTEXT, text, Toast.LENGTH_LONG).show()
    }
}

package com.cytaria.clear.kyushu.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets the layout, then initView, then initData: initView reads the *_time that initData writes.
 */
abstract class BaseJActivity : FragmentActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}

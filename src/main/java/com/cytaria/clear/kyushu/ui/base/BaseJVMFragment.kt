package com.cytaria.clear.kyushu.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

abstract class BaseJVMFragment<VM : ViewModel> : Fragment() {
    private lateinit var mViewModel: VM

    abstract fun setLayoutResId(): Int
    abstract fun initVM(): VM
    abstract fun startObserve()
    abstract fun initView()
    abstract fun initData()

    fun getMViewModel(): VM = mViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        startObserve()
        initView()
        initData()
    }
}

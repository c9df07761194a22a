/*
 * Gives subclasses a launch that runs the block in viewModelScope, so the coroutine is cancelled
 * when the ViewModel is cleared.
 */
package com.cytaria.clear.kyushu.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}

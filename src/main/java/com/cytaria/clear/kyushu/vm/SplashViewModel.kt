/*
 * A ViewModel built from a SplashRepository that declares no members beyond those of
 * BaseViewModel.
 */
package com.cytaria.clear.kyushu.vm

import com.cytaria.clear.kyushu.vm.base.BaseViewModel
import app.data.remote.source.repository.SplashRepository

class SplashViewModel(splashRepository: SplashRepository) : BaseViewModel()

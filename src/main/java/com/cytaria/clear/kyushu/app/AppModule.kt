package com.cytaria.clear.kyushu.app

import app.data.remote.source.repository.MainRepository
import app.data.remote.source.repository.SplashRepository
import app.repository.datasource.RemoteDataSource
import com.cytaria.clear.kyushu.vm.MainViewModel
import com.cytaria.clear.kyushu.vm.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { RemoteDataSource() }
    single { MainRepository(get()) }
    single { SplashRepository() }
    viewModel { MainViewModel(get()) }
    viewModel { SplashViewModel(get()) }
}

package com.cytaria.clear.kyushu.bean.base

sealed class ResulthData<out T> {
    data class Success<out T>(val data: T?) : ResulthData<T>()
    data class Error(val exception: Exception) : ResulthData<Nothing>()
}

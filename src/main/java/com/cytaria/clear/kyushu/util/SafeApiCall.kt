package com.cytaria.clear.kyushu.util

import com.cytaria.clear.kyushu.bean.base.ResulthData
import java.io.IOException

/** Runs a server call; a thrown exception becomes ResulthData.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ResulthData<T>): ResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResulthData.Error(IOException("Network error: ${e.message}", e))
    }
}

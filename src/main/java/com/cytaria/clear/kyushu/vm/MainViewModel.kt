/*
 * Asks the repository for update data and publishes the outcome through one LiveData, which
 * observers read for the latest update state.
 */
package com.cytaria.clear.kyushu.vm

import androidx.lifecycle.MutableLiveData
import com.cytaria.clear.kyushu.bean.UpdateJBean
import com.cytaria.clear.kyushu.bean.UpdateJRequest
import com.cytaria.clear.kyushu.bean.base.ResulthData
import com.cytaria.clear.kyushu.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.remote.source.repository.MainRepository

class MainViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    val updateLiveData: MutableLiveData<UpdateJBean> = MutableLiveData()

    fun getMainUpdate(body: UpdateJRequest) = launch {
        // The repository call runs on the IO dispatcher, and the coroutine resumes with its result
        // once the call finishes.
        val result = withContext(Dispatchers.IO) { mainRepository.fetchUpdate(body) }
        // Any result other than Success posts nothing, so observers see no change when the fetch
        // fails.
        if (result is ResulthData.Success) {
            if (result.data == null) {
                // A successful response without data is still reported, with status 0
                val updateJBean = UpdateJBean()
                updateJBean.status = 0
                updateLiveData.postValue(updateJBean)
            } else {
                updateLiveData.postValue(result.data)
            }
        }
    }

}

package app.data.remote.source.repository

import app.repository.datasource.RemoteDataSource
import com.cytaria.clear.kyushu.bean.UpdateJBean
import com.cytaria.clear.kyushu.bean.UpdateJRequest
import com.cytaria.clear.kyushu.bean.base.ResulthData

/**
 * The main repository: MainViewModel reads the version record through it.
 */
class MainRepository(private val remoteDataSource: RemoteDataSource) {
    suspend fun fetchUpdate(body: UpdateJRequest): ResulthData<UpdateJBean> = remoteDataSource.getUpdateStatu(body)
}

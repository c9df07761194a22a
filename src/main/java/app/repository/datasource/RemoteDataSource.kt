/*
 * Sends feedback and update-status requests through JRetrofitClient(2) and turns each response
 * into a ResulthData. requestFeedback and updateStatu make the call themselves, while feedback and
 * getUpdateStatu run those same calls inside safeApiCall. No state is kept between calls.
 */
package app.repository.datasource

import com.cytaria.clear.kyushu.api.JRetrofitClient
import com.cytaria.clear.kyushu.bean.FeedJbackBean
import com.cytaria.clear.kyushu.bean.UpdateJBean
import com.cytaria.clear.kyushu.bean.UpdateJRequest
import com.cytaria.clear.kyushu.bean.base.ResulthData
import com.cytaria.clear.kyushu.util.safeApiCall
import java.io.IOException

class RemoteDataSource {
    suspend fun requestFeedback(
        bean: FeedJbackBean,
    ): ResulthData<String> {

        // A new JRetrofitClient(2) is built on every call rather than held in a field.
        val response = JRetrofitClient(2).service.getFeedResult(bean)
        // Only code exactly 200 counts as success, so a 201 response becomes an Error.
        return if (response.code==200) {
            ResulthData.Success(response.data)
        } else {
            // The server's message is appended right after the fixed text, with no separator.
            ResulthData.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

    suspend fun feedback(
        bean: FeedJbackBean
    ): ResulthData<String> {
        return safeApiCall {
            requestFeedback(bean)
        }
    }

    suspend fun updateStatu(
        appUpgradeRequest: UpdateJRequest,
    ): ResulthData<UpdateJBean> {
        val response = JRetrofitClient(2).service.getUpdate(
            appUpgradeRequest
        )
        // Same rule as requestFeedback: any code other than 200 goes to the Error branch.
        return if (response.code==200) {
            ResulthData.Success(response.data)
        } else {
            ResulthData.Error(IOException("Failed to ad${response.message}"))
        }
    }

    suspend fun getUpdateStatu(
        body: UpdateJRequest,
    ): ResulthData<UpdateJBean> {
        return safeApiCall {
            updateStatu(body)
        }
    }

}

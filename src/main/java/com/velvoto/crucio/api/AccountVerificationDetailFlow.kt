package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AccountVerificationBean
import unnamed.ApiDefaults

/** The account verification the server holds for the user (title, description, scheme). */
class AccountVerificationDetailFlow(private val source: Flow<Response>) : Flow<AccountVerificationBean> {
    override suspend fun collect(collector: FlowCollector<AccountVerificationBean>) {
        source.collect { response ->
            val result = ApiDefaults.parseResponse<AccountVerificationBean>(response)
            collector.emit(result.data ?: throw ApiResponseException.apiResponseNullException(result.code, result.message))
        }
    }
}

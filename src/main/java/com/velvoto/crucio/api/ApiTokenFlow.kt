package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AccountVerificationBean
import unnamed.ApiDefaults

/** The account check the server asks for before verifying (title, description, scheme), after a failed call with the given code. */
class ApiTokenFlow(private val source: Flow<Response>) : Flow<AccountVerificationBean> {
    override suspend fun collect(collector: FlowCollector<AccountVerificationBean>) {
        source.collect { response ->
            val result = ApiDefaults.parseResponse<AccountVerificationBean>(response)
            collector.emit(result.data ?: throw ApiResponseException.apiResponseNullException(result.code, result.message))
        }
    }
}

package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.PersonalDataTxtResponse

/**
 * Adapts a response flow so each response is decoded (ticket check, codec, envelope) into the
 * user's personal data text.
 */
class PersonalDataFlow(@JvmField val source: Flow<Response>) : Flow<PersonalDataTxtResponse> {
    override suspend fun collect(collector: FlowCollector<PersonalDataTxtResponse>) {
        source.collect { response ->
            val result = ApiDefaults.parseResponse<PersonalDataTxtResponse>(response)
            collector.emit(result.data ?: throw ApiResponseException.apiResponseNullException(result.code, result.message))
        }
    }
}

package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import okhttp3.Response
import unnamed.JsonConfig
import unnamed.QQUnionBean

/**
 * Reads a bare QQUnionBean JSON body, with none of the ticket, codec or code checks used
 * elsewhere.
 */
class QqUnionIdCollector(private val downstream: FlowCollector<QQUnionBean>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // A non-2xx status is reported as a null-body exception, the same as an absent body.
        if (!response.isSuccessful) {
            throw ApiResponseException.Factory.createResponseBodyNullException()
        }

        val body = response.body ?: throw ApiResponseException.Factory.createResponseBodyNullException()
        // Decoding errors are not wrapped here and reach the caller as serialization exceptions.
        val qqUnionBean = JsonConfig.json.decodeFromString<QQUnionBean>(body.string())

        downstream.emit(qqUnionBean)
    }
}

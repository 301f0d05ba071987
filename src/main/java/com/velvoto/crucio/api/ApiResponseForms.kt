package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import okhttp3.Response
import unnamed.ApiDefaults
import unnamed.ApiResponse

/**
 * The {code, msg, data} envelope of one response, as the API objects read it: the ticket check,
 * the codec decoding and a failure code raised, as [ApiDefaults.parseResponse].
 */
inline fun <reified T> Response.toApiResponse(): ApiResponse<T> = ApiDefaults.parseResponse<T>(this)

/** The data of a success envelope; absent data fails as a data-null exception with the envelope's code and message. */
fun <T> ApiResponse<T>.checkDataNotNull(): T = data ?: throw ApiResponseException.createDataNullException(code, message)

/** The decoded body bytes as text (gunzipped when compressed), under the names the collectors use. */
fun ByteArray.decodeGzip(): String = unnamed.FileUtils.gunzipToString(this)
fun ByteArray.unGZip(): String = unnamed.FileUtils.gunzipToString(this)
fun ByteArray.gunzip(): String = unnamed.FileUtils.gunzipToString(this)

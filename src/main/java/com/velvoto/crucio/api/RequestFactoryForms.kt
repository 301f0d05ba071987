package com.velvoto.crucio.api

import okhttp3.Request
import unnamed.MultipartRequestBuilder
import unnamed.QueryParams
import unnamed.RequestFactory

// The call forms the API objects use for the request builders: each is one of RequestFactory's
// own builders (get, post, request) or MultipartRequestBuilder's adders under another name.

/** The form parameters of a request, as the API objects name them. */
typealias RequestParams = MultipartRequestBuilder

fun RequestFactory.build(): Request = get()
fun RequestFactory.buildGet(): Request = get()
fun RequestFactory.get2(): Request = get()
fun RequestFactory.buildRequest(): Request = get()
fun RequestFactory.toGetRequest(): Request = get()
fun RequestFactory.toRequest(): Request = get()
fun RequestFactory.buildPost(): Request = post()

/** A JSON body (its text, or null for "{}") sent with the given HTTP method. */
fun RequestFactory.jsonRequest(json: Any?, method: String): Request = request(json?.toString(), method)
fun RequestFactory.toRequest(json: Any?, method: String): Request = request(json?.toString(), method)
fun RequestFactory.buildBody(json: Any?, method: String): Request = request(json?.toString(), method)
fun RequestFactory.buildWithJson(json: Any?, method: String): Request = request(json?.toString(), method)
fun RequestFactory.buildWithBody(json: Any?, method: String): Request = request(json?.toString(), method)
fun RequestFactory.requestBody(json: Any?, method: String): Request = request(json?.toString(), method)

fun MultipartRequestBuilder.add(key: String, value: Any?) = addStringParam(key, value?.toString())
fun MultipartRequestBuilder.put(key: String, value: Any?) = addStringParam(key, value?.toString())
fun MultipartRequestBuilder.addInt(key: String, value: Int) = addIntParam(key, value)
fun MultipartRequestBuilder.addString(key: String, value: String?) = addStringParam(key, value)

/** An API path as a request factory on the API host, as [ApiUrl.buildUri]. */
fun String.toUri(): RequestFactory = com.velvoto.crucio.api.base.ApiUrl.buildUri(this)

fun QueryParams.string(key: String, value: String?) = put(key, value)
fun QueryParams.int(key: String, value: Int?) = putInt(key, value)

/**
 * Query parameters given as [QueryParams]: they become the factory's parameters, which a GET or
 * DELETE puts on the URL.
 */
var RequestFactory.query: QueryParams?
    get() = params?.let { builder ->
        QueryParams().apply { builder.params.forEach { (key, value) -> if (key != null) put(key, value) } }
    }
    set(value) {
        params = value?.let { query ->
            MultipartRequestBuilder().apply { query.params.forEach { (key, v) -> addStringParam(key, v) } }
        }
    }

var RequestFactory.queryParams: QueryParams?
    get() = query
    set(value) {
        query = value
    }

fun RequestFactory.query(params: QueryParams): RequestFactory = apply { query = params }

/** A JSON body sent with POST, PUT, PATCH or DELETE (null or empty sends "{}"). */
fun RequestFactory.post(json: String?): Request = request(json, "POST")
fun RequestFactory.put(json: String?): Request = request(json, "PUT")
fun RequestFactory.patch(json: String?): Request = request(json, "PATCH")
fun RequestFactory.delete(json: String?): Request = request(json, "DELETE")

/** A HEAD of the URL with the parameters on its query, as [RequestFactory.get] builds it. */
fun RequestFactory.head(): Request = get().newBuilder().head().build()

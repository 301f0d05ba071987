package com.velvoto.crucio.api

import okhttp3.Request
import unnamed.MultipartRequestBuilder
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

/** An API path as a request factory on the API host, as [ApiUrl.buildUri]. */
fun String.toUri(): RequestFactory = com.velvoto.crucio.api.base.ApiUrl.buildUri(this)

/** JSON body builders' put of an optional text value: a null value leaves the key out. */
fun unnamed.JsonObjectBuilder2.put(key: String, value: String?) = putString(key, value)

package com.velvoto.crucio.network.api

import http.HttpRequestBuilder
import http.RequestParams
import okhttp3.Request
import unnamed.QueryParams
import unnamed.RequestFactory
import com.velvoto.crucio.api.query

// The call forms these API objects use on the request builders that ApiUrl gives: each one is a
// builder's own request (get, post, delete, request) or its parameters under another name. The
// forms shared with the newer API objects (build, query, post/put/patch/delete with a JSON body)
// are in com.velvoto.crucio.api.RequestFactoryForms.

/** Parameters: on the URL's query for GET, HEAD and DELETE, in the form body for POST. */
fun RequestFactory.params(params: QueryParams): RequestFactory = query(params)

/** The form fields of [params] sent as the query, for the callers that build a GET with RequestParams. */
fun RequestFactory.params(params: RequestParams): RequestFactory =
    query(QueryParams().apply { params.getFields().forEach { (key, value) -> put(key, value) } })
fun RequestFactory.queryParams(params: QueryParams): RequestFactory = query(params)
fun RequestFactory.setParams(params: QueryParams): RequestFactory = query(params)
fun RequestFactory.withParams(params: QueryParams): RequestFactory = query(params)

/** A POST with no parameters sends an empty form body. */
fun RequestFactory.postEmpty(): Request = post()

/** A JSON body (null or empty sends "{}"). */
fun RequestFactory.jsonBody(json: String?): Request = request(json, "POST")
fun RequestFactory.buildPost(json: String?): Request = request(json, "POST")
fun RequestFactory.toRequest(json: String?): Request = request(json, "POST")
fun RequestFactory.getFormPostRequest(json: String?): Request = request(json, "POST")
fun RequestFactory.putJson(json: String?): Request = request(json, "PUT")

/** The form or query parameters of an [HttpRequestBuilder] request. */
fun HttpRequestBuilder.params(params: RequestParams?): HttpRequestBuilder = withRequestParams(params)
fun HttpRequestBuilder.withParams(params: RequestParams?): HttpRequestBuilder = withRequestParams(params)

/** A number parameter, as [QueryParams.putInt] adds it (null leaves it out). */
fun QueryParams.put(key: String, value: Int?) = putInt(key, value)

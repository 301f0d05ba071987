package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import lc.ResponseParser
import okhttp3.Response

/**
 * The data of a response's {code, msg, data} envelope read as [T], generic types included (a list
 * of beans stays a list of beans). The envelope is checked as [ResponseParser] checks it: an
 * expired ticket or a failure code throws, and missing data fails.
 */
inline fun <reified T> Response.getResponseObject(): T {
    val data = ResponseParser.parse(this, Any::class.java)
    return JSON.parseObject(JSON.toJSONString(data), object : TypeReference<T>() {}.type)
}

/** As [getResponseObject], except that a Unit call carries no data and only has its envelope checked. */
inline fun <reified T> Response.getResponseBody(): T {
    if (T::class == Unit::class) {
        ResponseParser.parse(this, Unit::class.java)
        return Unit as T
    }
    return getResponseObject()
}

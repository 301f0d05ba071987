package com.velvoto.crucio.network.api

import lc.ResponseParser
import okhttp3.Response

/**
 * Checks a response's {code, msg, data} envelope (ticket expiry, codec, failure code) without reading
 * its data, as the calls that return Unit need: a failure throws, a success returns normally.
 */
fun Response.checkResponseState() {
    ResponseParser.parse(this, Unit::class.java)
}

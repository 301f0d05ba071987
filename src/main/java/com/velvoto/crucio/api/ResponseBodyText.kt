package com.velvoto.crucio.api

import android.util.Base64
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * The JSON text of an API response body, restored by its X-Crucio-Codec header: 0 (or none) plain
 * text, 1 encoded gzip, 2 the same after Base64; any other codec gives "", which then fails to parse.
 */
fun JsonHolder.body2Json(response: Response, body: ResponseBody): String =
    when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
        0 -> body.string()
        1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
        2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
        else -> ""
    }

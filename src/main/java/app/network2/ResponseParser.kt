/*
 * Turns raw OkHttp responses into app values and reports failures as ApiResponseException. parse
 * and parseWrapped serve the wrapped API: they reject expired tickets, decode the body according
 * to a codec header, and hand the resulting text to ResponseWrapper. The other methods read image,
 * region, colour and login payloads directly and treat an unsuccessful status the same as a
 * missing body.
 */
package app.network2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.dto.OauthAccount
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.exception.ApiResponseException
import li.etc.c.p.PayloadDecoder
import unnamed.FileUtils2
import java.net.SocketTimeoutException
import okhttp3.Response

/**
 * 解析OkHttp原始数据
 */
object ResponseParser {
    /**
     * 解析成对象
     *
     * @throws ApiResponseException
     */
    fun <T> parse(response: Response, type: Class<T>): T {
        val responseWrapper = parseWrapped(response, type)
        // A wrapper whose data is null becomes an exception built from its code and message, so a
        // caller either gets non-null data or a throw.
        return responseWrapper.data ?: throw ApiResponseException.fromCode(responseWrapper.code, responseWrapper.message)
    }

    /**
     * 解析ResponseWrapper
     *
     * @throws ApiResponseException
     */
    fun <T> parseWrapped(response: Response, type: Class<T>): ResponseWrapper<T> {
        // Any non-empty value of this header counts as an expired ticket, and this check runs
        // before the body is read.
        val expire = response.header("X-Crucio-Ticket-Expire")
        if (expire.isNullOrEmpty().not()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        if (body != null) {
            try {
                val codeString = response.header("X-Crucio-Codec")
                // A missing or non-numeric codec header falls back to 0, which means plain text;
                // an unknown code produces an empty string to parse.
                val code = codeString?.toIntOrNull() ?: 0
                val string = when (code) {
                    0 -> body.string()

                    1 -> {
                        // GZIP压缩
                        val compressedData = body.bytes()
                        FileUtils2.gunzipToString(PayloadDecoder.decode(compressedData))
                    }

                    2 -> {
                        // base64 + GZIP压缩
                        val compressedData = body.bytes()
                        // Mode 2 differs from mode 1 only by a Base64 decode step before
                        // PayloadDecoder and gunzip.
                        val base64Data = Base64.decode(compressedData, Base64.NO_WRAP)
                        FileUtils2.gunzipToString(PayloadDecoder.decode(base64Data))
                    }

                    else -> ""
                }

                // A null parse result raises NullPointerException, which the Throwable branch
                // reports as an unknown error.
                return ResponseWrapper.parse(string, type)!!
            } catch (e: ApiResponseException) {
                // Errors that are already typed pass through here rather than being rewrapped as
                // unknown by the last branch.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.unknown(e)
            }
        } else {
            throw ApiResponseException.emptyBody()
        }
    }

    /**
     * 解析图片流
     */
    fun decodeBitmap(response: Response): Bitmap {
        val body = response.takeIf { it.isSuccessful }?.body
        if (body != null) {
            // use closes the buffered stream once decoding finishes or throws.
            return body.byteStream().buffered().use(BitmapFactory::decodeStream)
        } else {
            throw ApiResponseException.emptyBody()
        }
    }

    /**
     * 解析区域代码
     */
    fun parseCountyCode(response: Response): String {
        val body = response.takeIf { it.isSuccessful }?.body
        if (body != null) {
            val jsonObject = JSON.parseObject(body.string())
            val status = jsonObject.getIntValue("status")

            // Any status other than 0 becomes an exception that carries the status and the info
            // text, or an empty string when info is absent.
            if (status.takeIf { it == 0 } == null) {
                val info = jsonObject.getString("info")
                throw ApiResponseException.fromInfo(status, info ?: "", null)
            }

            val regeoResult = jsonObject.getJSONObject("result")
                .getJSONObject("addressComponent")
                .getString("county_code")

            // Keeps only the last six characters of county_code; a shorter code is returned whole.
            return regeoResult.takeLast(6)
        } else {
            throw ApiResponseException.emptyBody()
        }
    }

    /**
     * 解析RGB颜色
     */
    fun parseRgbColor(response: Response): String {
        val body = response.takeIf { it.isSuccessful }?.body
        if (body != null) {
            val jsonObject = JSON.parseObject(body.string())
            // Rewrites a hex prefix such as 0x1A2B3C into #ff1A2B3C, an opaque ARGB string; the
            // match ignores case, so 0X is rewritten too.
            return jsonObject.getString("RGB").replace(oldValue = "0x", newValue = "#ff", ignoreCase = true)
        } else {
            throw ApiResponseException.emptyBody()
        }
    }

    /**
     * 解析第三方登录的ResponseData
     */
    fun parseResponseData(response: Response): OauthAccount {
        val body = response.takeIf { it.isSuccessful }?.body
        if (body != null) {
            return JSON.parseObject(body.string(), OauthAccount::class.java)
        } else {
            throw ApiResponseException.emptyBody()
        }
    }
}

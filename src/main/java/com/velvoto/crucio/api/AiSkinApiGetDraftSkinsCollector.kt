/*
 * Turns each raw HTTP response from an upstream flow into one page of skins for the wrapped
 * collector. emit rejects an expiry header first, then decodes the body as the codec header says
 * and parses it into a page envelope. It then orders the skin records by the page's id list and
 * emits one item carrying the pagination fields.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.AiSkinBean
import unnamed.FileUtils
import unnamed.LeaderBoardRecordItem
import unnamed.AiSkinPageResponse
import java.net.SocketTimeoutException

internal class AiSkinApiGetDraftSkinsCollector(
    private val collector: FlowCollector<LeaderBoardRecordItem>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value fails the emission before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val result = try {
            // X-Crucio-Codec tells how the body is encoded: plain, native-decoded, or Base64 then native-decoded
            val protocol = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val content = when (protocol) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            ApiResponse2.fromResultFlow<AiSkinPageResponse>(content)
        } catch (e: ApiResponseException) {
            // Errors already of this type pass through, so the generic branch below does not wrap
            // them again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val response2 = result.data ?: throw ApiResponseException.dataMissing(result.code, result.message)

        // For example, page ids [a, b, c] with skins c and a give items [a, c]; a repeated uuid
        // keeps the last skin.
        val map = mutableMapOf<String, AiSkinBean>()
        response2.skins.forEach { avatarInfo ->
            map[avatarInfo.uuid] = avatarInfo
        }

        // Keep the page's id order, skipping ids without a matching avatar
        val skinList = response2.page.list.mapNotNull { id ->
            map[id]
        }

        val leaderBoardRecordItem = LeaderBoardRecordItem(
            items = skinList,
            cursor = response2.page.cursor,
            hasMore = response2.page.hasMore
        )

        collector.emit(leaderBoardRecordItem)
    }
}

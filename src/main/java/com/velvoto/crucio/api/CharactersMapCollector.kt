/*
 * Turns a flow of raw HTTP responses into a flow of sorted character entries for one story. Each
 * response is first checked for an expired ticket. Its body is then decoded according to the codec
 * header and parsed as a JSON envelope of code, message and data, and any nonzero code or decoding
 * failure becomes an ApiResponseException. The data is read as UgcStoryDetail and joined by uuid
 * across its stories, owners, relations, attachments, audios and pictures. The sorted list, paired
 * with the owner name, is passed to the wrapped collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.AttachmentPair
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.SortableItem
import unnamed.UgcStoryDetail
import java.net.SocketTimeoutException

class CharactersMapCollector(private val collector: FlowCollector<Pair<List<SortableItem>, String>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An expiry header with any non-empty value stops processing before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val response = try {
            // The codec header selects the body encoding: 0 plain, 1 encoded, 2 Base64 of encoded
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code defaults to -1, so it is treated as an error below; the same field is
            // also read as a long for the response object.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist; a JSON null in either gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val responseData = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(UgcStoryDetail.serializer(), it)
            }
            ApiResponse2(code, message, longCode, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val data = response.data
        if (data != null) {
            val story = data.stories.firstOrNull { it.uuid == data.storyUuid }
            // These checks sit outside the try, so a missing story or owner throws
            // IllegalArgumentException rather than ApiResponseException.
            requireNotNull(story)

            val owner = data.owners.firstOrNull { it.storyUuid == data.storyUuid }
            requireNotNull(owner)

            // With associateBy, a duplicated uuid keeps only the last entry.
            val charactersMap = story.characters.associateBy { it.uuid }
            val characterRelationsMap = data.characterRelations.associateBy { it.characterUuid }
            val attachmentMap = data.attachments.associateBy { it.uuid }
            val uploadedAudioMap = data.uploadedAudios.associateBy { it.uuid }
            val picturesMap = data.pictures.associateBy { it.uuid }

            // Iterates in characterList order and drops any uuid that lacks a character or a
            // relation, so three uuids with one missing relation give two items before sorting.
            val sortableItems = data.characterList.characterUuids.mapNotNull {
                val character = charactersMap[it]
                val characterRelation = characterRelationsMap[it]
                val sortableItem = if (character != null && characterRelation != null) {
                    val attachment = attachmentMap[characterRelation.attachmentUuid]
                    val uploadedAudio = attachment?.let { att -> uploadedAudioMap[att.audioUuid] }
                    // The pair is set only when both the attachment and its uploaded audio
                    // resolve.
                    val attachmentPair = if (attachment != null && uploadedAudio != null) {
                        AttachmentPair(attachment, uploadedAudio)
                    } else {
                        null
                    }

                    // An empty bubble uuid is treated like a missing one and gives a null bubble.
                    SortableItem(
                        character = character,
                        characterRelation = characterRelation,
                        attachmentRelation = attachmentPair,
                        bubble = characterRelation.bubblePictureUuid?.takeIf(String::isNotEmpty)?.let { picturesMap[it] }?.image
                    )
                } else {
                    null
                }
                return@mapNotNull sortableItem
            }.sortedWith(AugcApi.SortKeyComparator())
            val characterSize = Pair(sortableItems, owner.name)
            collector.emit(characterSize)
        } else {
            // A success code with absent data is reported as empty data, carrying the code and
            // message.
            throw ApiResponseException.emptyData(response.code, response.message)
        }
    }
}

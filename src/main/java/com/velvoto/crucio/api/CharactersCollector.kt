/*
 * Turns one HTTP response into a list of character states plus the current story's status, and
 * emits that pair downstream. emit first rejects an expired ticket. It then decodes the body
 * according to the codec header and checks the code/msg/data envelope, turning non-zero codes and
 * failures into ApiResponseException. The decoded data is indexed by uuid and joined in the order
 * of the page uuids.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.AugcCharacterResponse
import unnamed.AugcVoiceModel
import unnamed.ContentActionState
import unnamed.ContentActionStateComparator
import unnamed.FileUtils2
import unnamed.JsonHolder

class CharactersCollector(
    @JvmField val downstream: FlowCollector<Any?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value of this header ends the call before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val json = JsonHolder.json
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(PayloadDecoder.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(PayloadDecoder.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code reads as -1 and so takes the error path. A code beyond Int range
            // makes int throw, and that exception is wrapped too.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" wins over "message".
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The raw data is re-serialized to a string so the error carries it.
                val dataJson = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.apiError(code, message, dataJson)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AugcCharacterResponse.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        val characterResponse = apiResponse.data
            ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        val lastUgcStoryUuid = characterResponse.currentUgcStoryUuid
        // This sits outside the try, so a missing story throws IllegalArgumentException rather
        // than ApiResponseException.
        val lastStory = requireNotNull(characterResponse.ugcStories.firstOrNull { it?.uuid == lastUgcStoryUuid })
        val storyInfo = requireNotNull(
            characterResponse.ugcAiInteractiveStoryInfos.firstOrNull { it?.storyUuid == lastUgcStoryUuid }
        )
        // If uuids repeat, associateBy keeps the last entry.
        val characters = lastStory.characters.associateBy { it.uuid }
        val extraInfos = characterResponse.characterExtraInfos.filterNotNull().associateBy { it.characterUuid }
        val voices = characterResponse.aiTtsVoices.filterNotNull().associateBy { it.uuid }
        val audio = characterResponse.audios.filterNotNull().associateBy { it.uuid }
        val video = characterResponse.videos.filterNotNull().associateBy { it.uuid }

        // A page uuid lacking either a character or extra info is dropped. The rest keep page
        // order until the sort.
        val items = characterResponse.page.uuids.mapNotNull { characterUuid ->
            val character = characters[characterUuid]
            val extraInfo = extraInfos[characterUuid]
            // A voice is attached only when both the voice and its preview audio resolve. A voice
            // whose preview uuid has no matching audio gives null.
            val voice = if (character != null && extraInfo != null) {
                val voice = voices[extraInfo.aiTtsVoiceUuid]
                val audioByVoice = voice?.previewAudioUuid
                val audioPlayable = audioByVoice?.let { audio[it] }
                if (voice != null && audioPlayable != null) AugcVoiceModel(voice, audioPlayable) else null
            } else {
                null
            }
            val videoUuid = extraInfo?.portraitVideoUuid
            // An empty uuid is treated like a missing one.
            val videoPlayable = videoUuid?.ifEmpty { null }?.let { video[it] }
            if (character != null && extraInfo != null) {
                ContentActionState(character, extraInfo, voice, videoPlayable?.getPlayableUrl())
            } else {
                null
            }
        }.sortedWith(ContentActionStateComparator())
        val status = storyInfo.status
        downstream.emit(items to status)
    }
}

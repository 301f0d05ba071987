/*
 * Rebuilds a CommentInputConfig from the JSON that createBundle puts in a Bundle, and gives the
 * input screen its length limit, hint, draft key and validity check. sendComment returns a cold
 * flow: when collected, an optional image is saved as a JPEG to the upload cache and uploaded,
 * then the comment goes to the API chosen by commentType and that call's single result is emitted.
 */
package com.velvoto.crucio.ui.commentinput

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import unnamed.LocalImageBean as ImageUploadRequest
import app.storage.AppStorage
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.api.DiscussionApi
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.StoryApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import java.util.UUID
import unnamed.BitmapSaver
import unnamed.ImageBean

class CommentInputRepository(bundle: Bundle) {

    val commentType: Int
    val targetUuid: String
    private val replyCommentUuid: String?
    private val replyUserName: String?
    var imageUri: Uri? = null

    /**
     * By type, 1 and 2 allow 500, 3 allows 512 and 4 allows 256; any other value, including the 0
     * from an unreadable config, allows 1.
     */
    val maxLength: Int
        get() = when(commentType) {
            1, 2 -> {
                500
            }
            3 -> {
                512
            }
            4 -> {
                256
            }
            else -> 1
        }

    init {
        // A missing key or bad JSON leaves config null, so commentType becomes 0 and the target
        // empty, which isTargetInvalid then reports.
        val config = try {
            bundle.getString("BUNDLE_INPUT_CONFIG")?.let {
                JSON.parseObject(it, CommentInputConfig::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        commentType = config?.commentType ?: 0
        targetUuid = config?.targetUuid ?: ""
        replyCommentUuid = config?.replyCommentUuid
        replyUserName = config?.replyUserName
    }

    /**
     * A reply name wins over a reply id, which in turn wins over the plain comment hint.
     */
    fun getHint(): String {
        return if (!replyUserName.isNullOrEmpty()) {
            App.getContext().getString(R.string.reply_user_format, replyUserName)
        } else if (!replyCommentUuid.isNullOrEmpty()) {
            App.getContext().getString(R.string.hint_comment_reply)
        } else {
            App.getContext().getString(R.string.hint_comment)
        }
    }

    /**
     * Reads and clears the companion flag that the last createBundle set, so only the first call
     * after it can return true.
     */
    fun consumeCommentSent(): Boolean {
        val result = commentSent
        commentSent = false
        return result
    }

    /**
     * Joins the target and reply id with no separator; with no reply id the key is the target
     * alone.
     */
    fun getCommentKey(): String {
        return targetUuid + if (replyCommentUuid == null) "" else replyCommentUuid
    }

    fun isTargetInvalid(): Boolean {
        return targetUuid.isEmpty() || commentType == 0
    }

    suspend fun sendComment(text: String, imageUri: Uri?): Flow<Any> {
        return flow {
            val photo = imageUri?.let {
                Photo(it)
            }

            // single() waits for the upload, so remoteImage is set before the calls below read it;
            // an unsupported type is rejected only after any upload.
            photo?.let {
                uploadPhoto(it).single()
            }

            // Discussion and dialog get the reply id as a non-null string, while moment and story
            // get it nullable; the dialog call takes it last.
            val dataFlow = when (commentType) {
                1 -> {
                    DiscussionApi.addComment(
                        targetUuid,
                        replyCommentUuid.orEmpty(),
                        text,
                        photo?.remoteImage
                    )
                }
                2 -> {
                    MomentApi.addComment(
                        targetUuid,
                        replyCommentUuid,
                        text,
                        photo?.remoteImage
                    )
                }
                3 -> {
                    StoryApi.addComment(
                        targetUuid,
                        replyCommentUuid,
                        text,
                        photo?.remoteImage
                    )
                }
                4 -> {
                    DialogApi.addCommentWithImage(
                        targetUuid,
                        text,
                        photo?.remoteImage,
                        replyCommentUuid.orEmpty()
                    )
                }
                else -> {
                    throw IllegalArgumentException("不支持的类型 $commentType")
                }
            }

            // single() fails if the API flow emits nothing or more than one value.
            emit(dataFlow.single())
        }
    }

    /**
     * Saves the decoded bitmap as a quality-90 JPEG to a cache file named by the photo key,
     * uploads it with its width and height, and stores the result on the given Photo.
     */
    private fun uploadPhoto(photo: Photo): Flow<Unit> {
        return flow {
            val key = photo.key
            val file = AppStorage.ExternalCache.ImageCache.getUploadFile(
                key
            )
            val bitmap = runBlocking {
                FlowBitmap.loadBitmap(App.getContext(), photo.uri).single()
            }
            BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 90, file.absolutePath)

            val request = ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height)
            photo.remoteImage = ResourceApi.uploadImage(request).single()

            emit(Unit)
        }
    }

    data class Photo(
        val uri: Uri,
        var remoteImage: ImageBean? = null
    ) {
        /**
         * It is declared in the body, so it is not part of equals; each Photo gets a fresh random
         * key and its own cache file.
         */
        val key: String = UUID.randomUUID().toString()
    }

    companion object {
        private var commentSent = false

        fun createBundle(config: CommentInputConfig): Bundle {
            val extras = Bundle()
            extras.putString("BUNDLE_INPUT_CONFIG", JSON.toJSONString(config))
            commentSent = config.isShouldRefresh
            return extras
        }
    }
}

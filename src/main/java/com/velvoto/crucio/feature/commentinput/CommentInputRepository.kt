/*
 * Turns the dialog's argument bundle into the values the comment editor needs: target and reply
 * ids, the reply user name, the comment type, and the length limit and draft key derived from
 * them. pendingPhotoUri holds the photo currently attached, which the dialog and the send listener
 * share.
 */
package com.velvoto.crucio.feature.commentinput

import android.net.Uri
import android.os.Bundle
import unnamed.CommentInputConfig
import unnamed.ImageBean
import unnamed.JsonHolder
import java.util.UUID

internal class CommentInputRepository(bundle: Bundle) {
    /**
     * A missing key gives null, and any decoding exception is printed and also gives null.
     */
    private val config: CommentInputConfig? = try {
        bundle.getString("BUNDLE_INPUT_CONFIG")?.let { JsonHolder.json.decodeFromString(CommentInputConfig.serializer(), it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    var pendingPhotoUri: Uri? = null
    val inputType = config?.commentType

    val targetId = config?.targetUuid ?: ""
    val commentId = config?.replyCommentUuid
    val replyUserName = config?.replyUserName

    /**
     * Maps the comment type to a character limit; an unknown or null type gets 1.
     */
    fun getMaxLength() = when (inputType) {
        3 -> 512
        2 -> 500
        1 -> 500
        4 -> 256
        5 -> 500
        6 -> 500
        else -> 1
    }

    /**
     * For example, target "t1" with no reply gives "t1", and a reply to comment "c9" gives "t1c9".
     */
    fun getDraftKey() = targetId + (commentId ?: "")

    companion object {
        // Kept for the whole process; newInstance sets it and the dialog clears it when it reads
        // it.
        internal var pickPhotoOnShow = false
    }

    class Photo(val uri: Uri, var remoteImage: ImageBean? = null) {
        /**
         * Each instance gets a new random key, and equals and hashCode leave it out, comparing
         * only uri and remoteImage.
         */
        val key = UUID.randomUUID().toString()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Photo) return false

            if (uri != other.uri) return false
            if (remoteImage != other.remoteImage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + (remoteImage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Photo(uri=$uri, remoteImage=$remoteImage)"
        }
    }
}

/*
 * Serializable value describing one share action. Every field has a default, so keys missing from
 * the input decode to those defaults.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toUri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the class's serial name, independent of its Kotlin package.
 */
@Serializable
@SerialName("li.etc.skyshare.bean.ShareEntity")
data class ShareEntity(
    val shareChannel: String = "",
    val shareType: Int = 0,
    val title: String = "",
    val desc: String = "",
    val url: String = "",
    val imageLocalPath: String = "",
    val videoLocalPath: String = "",
    val tags: List<String>? = null,
    val miniProgramThumbLocalPath: String? = null,
    val miniProgramPath: String = "",
    val thumbUrl: String = "",
    val shareMarkDoneRequest: String = "",
    val manualShareMarkDone: Boolean = false
) {
    /**
     * Returns Uri.EMPTY when thumbUrl is empty; otherwise parses it.
     */
    fun getThumbUri(): Uri = if (thumbUrl.isNotEmpty()) thumbUrl.toUri() else Uri.EMPTY
}

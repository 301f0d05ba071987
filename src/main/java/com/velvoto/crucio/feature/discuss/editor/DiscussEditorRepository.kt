package com.velvoto.crucio.feature.discuss.editor

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.api.CollectionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.builtins.ListSerializer
import unnamed.DiscussComposite
import unnamed.DiscussNewResponse
import unnamed.JsonHolder
import unnamed.RoleBean

/**
 * The editor's draft: what DiscussEditorActivity.start / startWithRoles put in the extras (the
 * collection, the opening role or the roles to pick from, the images still to upload), the text,
 * the uploaded images and the flags the screen toggles. It saves the text and images under the keys
 * the activity restores them from.
 */
class DiscussEditorRepository(extras: Bundle?) : SavedStateRegistry.SavedStateProvider {
    val collectionUuid: String = extras?.getString("bundle_collection_uuid").orEmpty()

    private val characterUuid: String? = extras?.getString("bundle_character_uuid")

    /** Whether the role row is offered ("bundle_type"). */
    private val isRoleVisible: Boolean = extras?.getBoolean("bundle_type") ?: false

    /** The roles to pick from (startWithRoles). */
    val roles: List<RoleBean>? = extras?.getString("bundle_collection_roles")?.let {
        JsonHolder.json.decodeFromString(ListSerializer(RoleBean.serializer()), it)
    }

    /** The chosen role; start() opens the editor with one already set. */
    var role: RoleBean? = extras?.getString("bundle_json")?.let {
        JsonHolder.json.decodeFromString(RoleBean.serializer(), it)
    }

    var textContent: String? = null

    var isAnonymous: Boolean = false

    /** Whether the post's images are also added to the role's images (sync_to_role_images). */
    var syncImageEnabled: Boolean = false

    /** The images in the editor (uploaded or uploading), in the adapter's order. */
    val images: MutableList<UploadImageBean> = mutableListOf()

    /** Images handed over by the opener; the activity queues them for upload once. */
    var pendingImages: ArrayList<UploadImageBean>? =
        extras?.getParcelableArrayList<Parcelable>("bundle_list")?.filterIsInstance<UploadImageBean>()?.let { ArrayList(it) }

    /** The publish result is announced for the collection the post belongs to. */
    val discussUuid: String
        get() = collectionUuid

    /** Role picking is on when the row is shown and there are roles to pick. */
    fun isRoleEnabled(): Boolean = isRoleVisible && !roles.isNullOrEmpty()

    fun updateImages(items: List<UploadImageBean>) {
        images.clear()
        images.addAll(items)
    }

    /**
     * Posts the draft to the collection's discussions: the text, the uploaded images, the role (or,
     * without one, the story character) and the sync flag only when a role is set.
     */
    fun publish(): Flow<Pair<DiscussComposite, Boolean>> {
        val currentRole = role
        val request = flow {
            emitAll(
                @Suppress("UNCHECKED_CAST")
                (CollectionApi.addDiscussion(
                    collectionUuid,
                    textContent,
                    images.mapNotNullTo(ArrayList()) { it.image },
                    currentRole?.uuid,
                    characterUuid,
                    if (currentRole != null) syncImageEnabled else null
                ) as Flow<DiscussNewResponse>)
            )
        }
        return DiscussRequestFlow(request, this)
    }

    override fun saveState(): Bundle = bundleOf(
        "bundle_upload_images" to JsonHolder.json.encodeToString(ListSerializer(UploadImageBean.serializer()), images),
        "bundle_text_content" to textContent
    )
}

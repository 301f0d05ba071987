/*
 * Holds the state of a role being edited, identified by a collection role uuid or a story
 * character uuid read from the arguments bundle. fetchData, submitAvatar and submitKV each return
 * a cold flow. When collected, the flow calls the remote API, replaces the cached RoleBean with
 * the reply and emits Unit once. Both submits set roleChanged, and saveState writes the cached
 * role as JSON when one is present.
 */
package com.velvoto.crucio.feature.role.editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.api.ResourceApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.encodeToString
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2
import unnamed.LocalImageBean
import unnamed.RoleBean
import unnamed.RoleDetailResponse

class RoleEditor3Repository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    private val collectionRoleUuid: String? = bundle.getString("bundle_collection_role_uuid")
    private val characterUuid: String? = bundle.getString("bundle_story_character_uuid")
    private var collectionRole: RoleBean? = null
    private val avatarSize = DimenUtils.dpToPx(50)

    var roleChanged = false

    /** The role as the server last returned it; null until fetchData has run. */
    val role: RoleBean?
        get() = collectionRole

    /** The key a field's input dialog keeps its draft under. */
    fun getField(key: String): String = buildEditKey(key)

    /** The draft key of a field, as getField gives it. */
    fun getCacheKey(key: String): String = buildEditKey(key)

    var ready: Boolean = true
        private set

    /**
     * Builds the base update request. A non-empty character uuid wins; otherwise it uses the
     * collection role uuid from the arguments or, failing that, the fetched role's uuid. With none
     * of these, error throws IllegalStateException.
     */
    private fun buildParams(): JsonObjectBuilder2 {
        val params = JsonObjectBuilder2()
        var roleUuid = collectionRoleUuid
        if (roleUuid == null) {
            roleUuid = collectionRole?.uuid
        }
        if (!characterUuid.isNullOrEmpty()) {
            params.putString("character_uuid", characterUuid)
            return params
        } else if (!roleUuid.isNullOrEmpty()) {
            params.putString("role_uuid", roleUuid)
            return params
        }
        error("提交 role id 缺失")
    }

    /**
     * Unlike buildParams, the collection role uuid takes priority here. For example, with role
     * uuid r1 and key name the result is role_edit_r1_name. With both uuids empty the template
     * prints null, giving role_edit_null_name.
     */
    fun buildEditKey(key: String): String {
        var roleUuid = collectionRoleUuid
        if (roleUuid.isNullOrEmpty()) {
            roleUuid = characterUuid
            if (roleUuid.isNullOrEmpty()) {
                roleUuid = null
            }
        }
        return "role_edit_${roleUuid}_$key"
    }

    fun fetchData() = flow {
        val roleUuid = collectionRoleUuid
        val characterUuid = characterUuid
        val response: RoleDetailResponse
        // A non-empty character uuid selects roleByCharacter. With both uuids empty, collecting
        // throws NullPointerException before any request.
        if (characterUuid.isNullOrEmpty()) {
            if (!roleUuid.isNullOrEmpty()) {
                response = CollectionRoleApi.role(roleUuid).single()
            } else {
                throw NullPointerException("role id null")
            }
        } else {
            response = CollectionRoleApi.roleByCharacter(characterUuid).single()
        }
        // Only currentRole is kept from the response.
        collectionRole = response.currentRole
        emit(Unit)
    }

    /**
     * Decodes the picked image as RGB_565, saves it as a quality-98 JPEG in a new upload file,
     * uploads it, then sends the returned image uuid as avatar_uuid.
     */
    fun submitAvatar(uri: Uri) = flow {
        val resolver = App.context.contentResolver
        val bitmap = BitmapUtils2.decodeBitmap(resolver, uri, Bitmap.Config.RGB_565)
        val avatarFile = BitmapSaver.saveBitmap(
            bitmap,
            Bitmap.CompressFormat.JPEG,
            98,
            AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
        )
        val avatarImage = ResourceApi.uploadImage(
            LocalImageBean(avatarFile.absolutePath, bitmap.width, bitmap.height)
        )!!.single()
        // A reply without a uuid throws IllegalArgumentException, so no profile update is sent.
        val avatarUuid = requireNotNull(avatarImage.uuid)
        val params = buildParams()
        params.putString("avatar_uuid", avatarUuid)
        collectionRole = CollectionRoleApi.roleUpdateProfile(params)!!.single()
        // roleChanged stays true once set, because no method here resets it.
        roleChanged = true
        emit(Unit)
    }

    /**
     * Sends one profile field, named by key, alongside the identifier chosen by buildParams.
     */
    fun submitKV(key: String, value: String) = flow {
        val params = buildParams()
        params.putString(key, value)
        collectionRole = CollectionRoleApi.roleUpdateProfile(params)!!.single()
        roleChanged = true
        emit(Unit)
    }

    /**
     * If no role was fetched, this returns an empty bundle.
     */
    override fun saveState(): Bundle = Bundle().apply {
        val role = collectionRole
        if (role != null) {
            putString("bundle_collection_role", JsonHolder.json.encodeToString(role))
        }
    }

    companion object
}

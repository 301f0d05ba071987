package com.velvoto.crucio.ui.role.editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.savedstate.SavedStateRegistry
import bitmaputil.saveBitmap
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.DimensionUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import unnamed.CollectionRole
import app.media2.StorageDirs
import unnamed.LocalImageBean as ImageUploadParams

/**
 * Holds one collection role for the editor screen: it reads its ids from the argument bundle,
 * loads or submits the role through the network APIs, keeps the latest server copy in role, and
 * saves that copy as JSON across process death.
 */
class RoleEditor3Repository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    var role: CollectionRole? = null
        private set
    /**
     * The keys read here are the same ones createArguments writes, so either id may be null when
     * the caller passed none.
     */
    private val collectionRoleUuid = bundle.getString("bundle_collection_role_uuid")
    private val storyCharacterUuid = bundle.getString("bundle_story_character_uuid")

    /**
     * This pixel size is passed to the image URL builder, so the avatar is requested at the size
     * it is shown.
     */
    val avatarSize = DimensionUtils.dp2px(50)

    var editable: Boolean = true

    var submitted = false
        private set

    /**
     * A null role, a null avatar uuid or an empty one all yield Uri.EMPTY rather than null.
     */
    val avatarUri: Uri
        get() = role?.avatarUuid
            ?.takeIf { it.isNotEmpty() }
            ?.let { ApiUrl.Image.getImageUrl(it, avatarSize) }
            ?.let { it.toUri() } ?: Uri.EMPTY

    val roleName get() = role?.name
    val roleAlias get() = role?.alias

    /**
     * Only the four type keys that getRoleTypeKey can produce map to a label; any other value, or
     * no role, gives null.
     */
    val roleTypeLabel: String?
        get() {
            val roleType = role?.type

            return when (roleType) {
                "main" -> App.getContext().getString(R.string.role_editor_type_main)
                "minor" -> App.getContext().getString(R.string.role_editor_type_minor)
                "utility" -> App.getContext().getString(R.string.role_editor_type_utility)
                "unknown" -> App.getContext().getString(R.string.role_editor_type_unknown)
                else -> null
            }
        }

    val genderValue get() = role?.gender

    val genderLabel: String?
        get() = when (genderValue) {
            "male" -> App.getContext().getString(R.string.role_editor_gender_male)
            "female" -> App.getContext().getString(R.string.role_editor_gender_female)
            "unknown" -> App.getContext().getString(R.string.role_editor_gender_unknown)
            else -> null
        }

    val roleSubtitle get() = role?.subtitle

    /**
     * The collection role uuid wins when both are set; an empty string counts as missing, so two
     * empty ids give null.
     */
    val identifier: String?
        get() = if (!collectionRoleUuid.isNullOrEmpty()) {
            collectionRoleUuid
        } else if (storyCharacterUuid.isNullOrEmpty()) {
            null
        } else {
            storyCharacterUuid
        }

    fun getEditTrackingKey(type: String): String {
        // With no usable id this yields "role_edit_null_<type>", so all such roles share one key.
        return "role_edit_${identifier}_$type"
    }

    /**
     * Positions 0 to 2 map to fixed keys; any other index, including negatives such as -1, falls
     * back to "unknown".
     */
    fun getRoleTypeKey(index: Int): String = when (index) {
        0 -> "main"
        1 -> "minor"
        2 -> "utility"
        else -> "unknown"
    }

    /**
     * Only 0 and 1 are genders; index 2 or any other value gives "unknown".
     */
    fun getGenderKey(index: Int): String = when (index) {
        0 -> "male"
        1 -> "female"
        else -> "unknown"
    }

    fun matchesUuid(uuid: String): Boolean {
        // Checks the id given at launch and also the uuid of the loaded role, so a role opened by
        // story character can still match.
        return collectionRoleUuid == uuid || role?.uuid == uuid
    }

    fun hasRole(): Boolean {
        return role != null
    }

    /**
     * The flow is cold, so nothing is fetched until it is collected. Here the story character uuid
     * is checked first, the reverse of identifier; with neither id, collecting fails with
     * NullPointerException.
     */
    suspend fun fetchData(): Flow<Unit> = flow {
        val roleUuid = collectionRoleUuid
        val characterUuid = storyCharacterUuid
        val roleResponse = when {
            characterUuid.isNullOrEmpty() -> {
                if (roleUuid.isNullOrEmpty()) {
                    throw NullPointerException("role id null")
                } else {
                    CollectionApi.getRoleByCollection(roleUuid).single()
                }
            }

            else -> {
                CollectionApi.getRoleByCharacter(characterUuid).single()
            }
        }
        role = roleResponse.role
        emit(Unit)
    }

    private fun buildParams(): JsonRequestParams {
        val params = JsonRequestParams()
        val characterUuid = storyCharacterUuid
        // Falls back to the loaded role's uuid, so a submit after fetchData works even when only
        // the character id was passed.
        val roleUuid = collectionRoleUuid ?: role?.uuid

        // The story character uuid takes precedence over the role uuid
        when {
            // Exactly one id key is sent per request; with no id at all the submit flow fails when
            // collected.
            !characterUuid.isNullOrEmpty() -> params.put("character_uuid", characterUuid)
            !roleUuid.isNullOrEmpty() -> params.put("role_uuid", roleUuid)
            else -> throw IllegalStateException("提交 role id 缺失")
        }

        return params
    }

    fun submitKeyValue(key: String, value: String): Flow<Unit> = flow {
        val params = buildParams()
        params.put(key, value)

        val roleResponse = CollectionApi.submitRole(params).single()
        // The server's response replaces the local role, so later getters show what was saved
        // rather than what was sent.
        role = roleResponse
        submitted = true

        emit(Unit)
    }

    suspend fun submitAvatar(avatarUri: Uri): Flow<Unit> = flow {
        val bitmap = avatarUri.let {
            FlowBitmap.decodeBitmap(App.getContext(), it)
        }.single()

        // The decoded image is written as a PNG at quality 100 into the image cache directory
        // before upload.
        val file = bitmap.saveBitmap(
            Bitmap.CompressFormat.PNG,
            100,
            StorageDirs.Cache.IMAGE.paths.cacheDir().absolutePath
        )

        val imageParams = ImageUploadParams(
            file.absolutePath,
            bitmap.width,
            bitmap.height
        )

        // A null upload uuid throws IllegalArgumentException, so no submit is made without an
        // avatar id.
        val avatarUuid = requireNotNull(
            ResourceApi.uploadImage(imageParams)
                .single()
                .uuid
        )

        val params = buildParams()
        params.put("avatar_uuid", avatarUuid)

        val roleResponse = CollectionApi.submitRole(params).single()

        role = roleResponse
        submitted = true

        emit(Unit)
    }

    /**
     * Only role is saved; editable and submitted start from their defaults after restore. With no
     * role the bundle is empty.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            role?.let {
                putString("bundle_collection_role", JSON.toJSONString(it))
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    fun restoreState(registry: SavedStateRegistry) {
        // Registering a second provider under the same key throws, so this should run once per
        // registry.
        registry.registerSavedStateProvider(SAVE_KEY, this)
        // The restored bundle can be consumed only once, and it is null on a fresh start, in which
        // case role stays as it was.
        val saved = registry
            .consumeRestoredStateForKey(SAVE_KEY)
            ?: return

        saved.getString("bundle_collection_role")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                role = JSON.parseObject(it, CollectionRole::class.java)
            }
    }

    companion object {
        private const val SAVE_KEY = "RoleEditor3Repository.provider_saved"

        /**
         * Either id may be null; the constructor reads these same two keys.
         */
        fun createArguments(
            roleUuid: String?,
            storyCharacterUuid: String?
        ): Bundle {
            return Bundle().apply {
                putString("bundle_collection_role_uuid", roleUuid)
                putString("bundle_story_character_uuid", storyCharacterUuid)
            }
        }
    }
}

/*
 * Holds the state of a role editor that edits a story (collection) role, an AI character, or both,
 * chosen by the enter type in the launch bundle. Fetched server objects are the fallback layer.
 * Pending edits go into three separate maps: story-role fields, AI-character fields, and
 * local-only image and switch state. Each getter prefers a pending edit over fetched data. The
 * expected order is: restoreState registers with the SavedStateRegistry, fetchData loads the
 * server objects, setters record edits, and submit validates, uploads local images, then sends the
 * role update and the AI create or update. saveState writes every non-empty piece as a JSON
 * string.
 */
package com.velvoto.crucio.ui.role.editor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CollectionRoleApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.base.viewmodel.global.AiCharacterUpdateSyncViewModel
import unnamed.CharacterCounter as TextLengthHelper
import unnamed.AppFileDirs
import unnamed.CollectionRole
import unnamed.LocalImageBean as ImageUploadParams
import unnamed.BitmapSaver as BitmapFileSaver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import density.DensityUtils
import screen.ScreenUtils
import unnamed.AiCharacter
import com.velvoto.crucio.feature.ai.detail.toAiCharacter

/**
 * 角色编辑数据仓库
 * 管理：数据获取、编辑值存储、状态序列化、提交调度
 */
class RoleEditorRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {

    /**
     * requireNotNull throws IllegalArgumentException when the bundle has no enter type; every
     * companion factory sets it, so bundles should come from there.
     */
    private val enterType = requireNotNull(bundle.getString(KEY_ENTER_TYPE))
    /**
     * Which uuids are present depends on the factory: the two collection-role factories pass role
     * and story-character uuids (either may be null), editAiCharacterBundle passes only the AI
     * uuid.
     */
    private val collectionRoleUuid: String? = bundle.getString(KEY_COLLECTION_ROLE_UUID)
    private val storyCharacterUuid: String? = bundle.getString(KEY_STORY_CHARACTER_UUID)
    private val aiCharacterUuid: String? = bundle.getString(KEY_AI_CHARACTER_UUID)

    /**
     * roleEditable becomes the body of the collection role update and aiCharacterEditable the body
     * of the AI request; localEditable holds only the INTERNAL_ keys, which submit reads but never
     * sends as they are.
     */
    private val roleEditable = StoryRoleEditable()
    private val aiCharacterEditable = AiCharacterEditable()
    private val localEditable = LocalEditable()

    /**
     * Server snapshots stay null until fetchData or restoreState fills them; a null collectionRole
     * means there is no story role, which changes where submit sends the avatar and whether it
     * sends a role update at all.
     */
    private var collectionRole: CollectionRole? = null
    private var aiCharacter: AiCharacter? = null

    /**
     * Pixel sizes passed to the image URL builders: 100dp converted to px for avatars, the full
     * screen width for backgrounds.
     */
    private val avatarSize = DensityUtils.dpToPx(100)
    private val backgroundSize = ScreenUtils.getScreenSize(App.getContext()).width

    /** 是否是新创建的剧中人 */
    val isNewCollectionRole: Boolean
        get() = collectionRole == null

    /**
     * Only the four enter types in the companion have titles; any other value yields an empty
     * string.
     */
    val title: String
        get() = when (enterType) {
            ENTER_TYPE_CREATE_AI_CHARACTER -> "创建智能体"
            ENTER_TYPE_EDIT_AI_CHARACTER -> "编辑智能体"
            ENTER_TYPE_EDIT_COLLECTION_ROLE -> "编辑角色"
            ENTER_TYPE_CREATE_COLLECTION_ROLE_AI -> "创建智能体"
            else -> ""
        }

    // region Getters

    val name: String?
        get() {
            // First non-empty value wins: pending AI edit, then fetched AI name, then fetched role
            // name. roleEditable is not consulted because setName never writes there. With no
            // edit, a null AI name and a role name "A", the result is "A".
            return sequenceOf(
                aiCharacterEditable.getString("name"),
                aiCharacter?.name,
                collectionRole?.name
            ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
        }

    val gender: String?
        get() {
            // setGender writes the same value to both maps, so the first two entries agree
            // whenever either is set; empty strings are skipped like nulls and fall through to the
            // fetched values.
            return sequenceOf(
                roleEditable.getString("gender"),
                aiCharacterEditable.getString("gender"),
                aiCharacter?.gender,
                collectionRole?.gender
            ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
        }

    val genderLabel: String?
        get() {
            // Any code other than the three known ones, including null, gives null, so no label is
            // shown.
            return when (gender) {
                "male" -> App.getContext().getString(R.string.gender_male)
                "female" -> App.getContext().getString(R.string.gender_female)
                "unknown" -> App.getContext().getString(R.string.gender_unknown)
                else -> null
            }
        }

    /**
     * Only the story role carries a role type; the AI maps and AI snapshot are not consulted.
     */
    val roleType: String?
        get() {
            return sequenceOf(
                roleEditable.getString("role_type"),
                collectionRole?.roleType
            ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
        }

    val roleTypeLabel: String?
        get() {
            return when (roleType) {
                "main" -> App.getContext().getString(R.string.role_type_main)
                "minor" -> App.getContext().getString(R.string.role_type_minor)
                "utility" -> App.getContext().getString(R.string.role_type_utility)
                "unknown" -> App.getContext().getString(R.string.role_type_unknown)
                else -> null
            }
        }

    /**
     * Same layering as gender: the story-role edit wins, and setDesc writes both maps together.
     */
    val desc: String?
        get() {
            return sequenceOf(
                roleEditable.getString("desc"),
                aiCharacterEditable.getString("desc"),
                aiCharacter?.desc,
                collectionRole?.desc
            ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
        }

    val background: String?
        get() {
            // These six getters test containsKey rather than emptiness, so a stored key wins even
            // when its value is empty or null. Once a field is edited, the fetched AI value is
            // never used again for it.
            return if (aiCharacterEditable.containsKey("background")) {
                aiCharacterEditable.getString("background")
            } else {
                aiCharacter?.settingBackground
            }
        }

    val personality: String?
        get() {
            return if (aiCharacterEditable.containsKey("personality")) {
                aiCharacterEditable.getString("personality")
            } else {
                aiCharacter?.personality
            }
        }

    val catchphrase: String?
        get() {
            // setCatchphrase stores "" for null input, so clearing the field returns "" here
            // instead of falling back to the fetched catchphrase; relationship and experience
            // behave the same.
            return if (aiCharacterEditable.containsKey("catchphrase")) {
                aiCharacterEditable.getString("catchphrase")
            } else {
                aiCharacter?.catchphrase
            }
        }

    val relationship: String?
        get() {
            return if (aiCharacterEditable.containsKey("relationship")) {
                aiCharacterEditable.getString("relationship")
            } else {
                aiCharacter?.relationship
            }
        }

    val experience: String?
        get() {
            return if (aiCharacterEditable.containsKey("experience")) {
                aiCharacterEditable.getString("experience")
            } else {
                aiCharacter?.experience
            }
        }

    val greeting: String?
        get() {
            return if (aiCharacterEditable.containsKey("greeting")) {
                aiCharacterEditable.getString("greeting")
            } else {
                aiCharacter?.greeting
            }
        }

    val birthday: String?
        get() {
            // setBirthday clears with putNull, which leaves the key present. A cleared birthday
            // therefore returns null here instead of the fetched one. The fetched fallback is used
            // only when neither map has the key.
            return if (roleEditable.containsKey("birthday")) {
                roleEditable.getString("birthday")
            } else if (aiCharacterEditable.containsKey("birthday")) {
                aiCharacterEditable.getString("birthday")
            } else {
                sequenceOf(
                    aiCharacter?.birthday,
                    collectionRole?.birthday
                ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
            }
        }

    val visibility: String?
        get() {
            // Empty values are skipped, so with no edit and no AI character the result is null and
            // visibilityLabel is null.
            return sequenceOf(
                aiCharacterEditable.getString("visibility"),
                aiCharacter?.visibility
            ).firstNotNullOfOrNull { string -> string.takeIf { !it.isNullOrEmpty() } }
        }

    val visibilityLabel: String?
        get() {
            return when (visibility) {
                "private" -> App.getContext().getString(R.string.visibility_private)
                "public" -> App.getContext().getString(R.string.visibility_public)
                else -> null
            }
        }

    val avatarUri: Uri
        get() {
            // The sources are read together so their priority is fixed in the when below.
            val collectionAvatar = collectionRole?.avatarUuid
            val aiAvatar = aiCharacter?.avatarImageUuid
            val internalAiAvatar = localEditable.getString(INTERNAL_AVATAR_IMAGE_UUID)
            val internalLocalAvatar = localEditable.getString(INTERNAL_AVATAR_LOCAL_URI)

            // Priority: uuid uploaded in this session, then a picked local uri, then the role
            // avatar, then the AI avatar. With none of them the result is Uri.EMPTY, which
            // validateInput rejects. The role avatar outranks the AI avatar even when both exist.
            return when {
                !internalAiAvatar.isNullOrEmpty() -> {
                    Uri.parse(ApiUrl.Image.imageUrl(internalAiAvatar, avatarSize))
                }
                !internalLocalAvatar.isNullOrEmpty() -> {
                    Uri.parse(internalLocalAvatar)
                }
                !collectionAvatar.isNullOrEmpty() -> {
                    Uri.parse(ApiUrl.Image.imageUrl(collectionAvatar, avatarSize))
                }
                !aiAvatar.isNullOrEmpty() -> {
                    Uri.parse(ApiUrl.Image.imageUrl(aiAvatar, avatarSize))
                }
                else -> Uri.EMPTY
            }
        }

    val backgroundUri: Uri
        get() {
            val aiBackground = aiCharacter?.backgroundImageUuid
            val internalAiBackground = localEditable.getString(INTERNAL_BACKGROUND_IMAGE_UUID)
            val internalLocalBackground = localEditable.getString(INTERNAL_BACKGROUND_LOCAL_URI)

            // There is no role layer for backgrounds. After clearBackground the uuid key holds ""
            // and the AI snapshot's uuid is null, so all three branches fail and the result is
            // Uri.EMPTY.
            return when {
                !internalAiBackground.isNullOrEmpty() -> {
                    Uri.parse(ApiUrl.Image.backgroundUrl(internalAiBackground, backgroundSize))
                }
                !internalLocalBackground.isNullOrEmpty() -> {
                    Uri.parse(internalLocalBackground)
                }
                !aiBackground.isNullOrEmpty() -> {
                    Uri.parse(ApiUrl.Image.backgroundUrl(aiBackground, backgroundSize))
                }
                else -> Uri.EMPTY
            }
        }

    /** 是否从创建智能体的入口进入 */
    val isCreatingAi: Boolean
        get() = enterType == ENTER_TYPE_CREATE_AI_CHARACTER || enterType == ENTER_TYPE_CREATE_COLLECTION_ROLE_AI

    /** AI 模式下角色文本字段是否必填 */
    val requiresAiFields: Boolean
        get() = when {
            // Creating a standalone AI always requires the AI fields.
            enterType == ENTER_TYPE_CREATE_AI_CHARACTER -> true
            // For a role that allows AI editing, the fields are required when an AI is already
            // linked; otherwise they are required only while the create switch is on. Every other
            // case defers to the fetched AI's own flag, which is false when there is no AI.
            collectionRole?.allowEditAiCharacter == true -> if (aiCharacter != null) true else isAiCreateSwitchEnabled
            else -> aiCharacter?.requiresAiFields == true
        }

    val isAiCharacterFlagSet: Boolean
        get() = aiCharacter?.aiCharacterFlag == true

    /** 是否有未保存的编辑内容 */
    val hasChanges: Boolean
        get() = !localEditable.isEmpty() || !roleEditable.isEmpty() || !aiCharacterEditable.isEmpty()

    /** 是否显示创建智能体的开关：剧中人已开启 AI 但还没有关联的智能体 */
    fun shouldShowAiSwitch(): Boolean {
        // No switch when an AI is already loaded or when creating a standalone AI.
        if (aiCharacter != null || enterType == ENTER_TYPE_CREATE_AI_CHARACTER) {
            return false
        }
        // The return false inside let exits the whole function. The create-role-AI entry also
        // hides the switch because fetchCollectionRole has already turned it on. A null role gives
        // false through the elvis operator.
        return collectionRole?.let { role ->
            if (!role.allowEditAiCharacter || enterType == ENTER_TYPE_CREATE_COLLECTION_ROLE_AI) {
                return false
            }
            role.aiCharacterUuid.isNullOrEmpty()
        } ?: false
    }

    /**
     * setAiCreateSwitchEnabled removes the key instead of storing false, so an absent key means
     * the switch is off.
     */
    val isAiCreateSwitchEnabled: Boolean
        get() = localEditable.getBooleanValue(INTERNAL_AI_CREATE_SWITCH_ENABLE)

    /**
     * Unlike isNewCollectionRole this is a function, but it tests the same condition.
     */
    fun hasCollectionRole(): Boolean = collectionRole != null

    /**
     * The name is written only to the AI character (setName); a story role's name is the story's
     * and is not sent from here, so it can be edited only when there is no collection role.
     */
    fun isNameEditable(): Boolean = collectionRole == null

    /**
     * Throws for an enter type outside the four known ones, unlike title, which returns an empty
     * string.
     */
    val hasEditTarget: Boolean
        get() = when (enterType) {
            ENTER_TYPE_CREATE_AI_CHARACTER -> true
            ENTER_TYPE_EDIT_AI_CHARACTER -> aiCharacter != null
            ENTER_TYPE_EDIT_COLLECTION_ROLE,
            ENTER_TYPE_CREATE_COLLECTION_ROLE_AI -> collectionRole != null
            else -> throw IllegalStateException()
        }

    // endregion

    // region Setters

    fun setName(value: String?) {
        // Empty input is ignored, so an earlier name edit stays and the getter keeps showing it or
        // the fetched name.
        if (!value.isNullOrEmpty()) {
            aiCharacterEditable["name"] = value
        }
    }

    fun setGender(index: Int) {
        // Index 0 maps to male and 1 to female; any other index, including negative ones, maps to
        // unknown.
        val value = when (index) {
            0 -> "male"
            1 -> "female"
            else -> "unknown"
        }
        // Written to both maps so whichever request submit sends carries the gender.
        aiCharacterEditable["gender"] = value
        roleEditable["gender"] = value
    }

    fun setRoleType(index: Int) {
        // Indices 0 to 2 map to main, minor and utility; anything else maps to unknown.
        roleEditable["role_type"] = when (index) {
            0 -> "main"
            1 -> "minor"
            2 -> "utility"
            else -> "unknown"
        }
    }

    fun setDesc(value: String?) {
        // Empty input is ignored; a non-empty value goes to both maps, matching the desc getter's
        // order.
        if (!value.isNullOrEmpty()) {
            roleEditable["desc"] = value
            aiCharacterEditable["desc"] = value
        }
    }

    fun setBackground(value: String?) {
        if (!value.isNullOrEmpty()) {
            aiCharacterEditable["background"] = value
        }
    }

    fun setPersonality(value: String?) {
        if (!value.isNullOrEmpty()) {
            aiCharacterEditable["personality"] = value
        }
    }

    fun setCatchphrase(value: String?) {
        // Null becomes "" so the field can be cleared; an empty key is then sent with the AI
        // request.
        aiCharacterEditable["catchphrase"] = value ?: ""
    }

    fun setRelationship(value: String?) {
        aiCharacterEditable["relationship"] = value ?: ""
    }

    fun setExperience(value: String?) {
        aiCharacterEditable["experience"] = value ?: ""
    }

    fun setGreeting(value: String?) {
        if (!value.isNullOrEmpty()) {
            aiCharacterEditable["greeting"] = value
        }
    }

    fun setBirthday(value: String?) {
        // A non-empty birthday goes to both maps; an empty one stores an explicit null in both so
        // the getter stops falling back to fetched birthdays.
        if (!value.isNullOrEmpty()) {
            roleEditable["birthday"] = value
            aiCharacterEditable["birthday"] = value
        } else {
            roleEditable.putNull("birthday")
            aiCharacterEditable.putNull("birthday")
        }
    }

    fun setAiCreateSwitchEnabled(value: Boolean) {
        // Off removes the key rather than storing false, so an unused switch adds nothing to
        // localEditable and hasChanges.
        if (value) {
            localEditable[INTERNAL_AI_CREATE_SWITCH_ENABLE] = true
        } else {
            localEditable.remove(INTERNAL_AI_CREATE_SWITCH_ENABLE)
        }
    }

    fun setVisibility(index: Int) {
        // Index 0 maps to public; every other index maps to private.
        aiCharacterEditable["visibility"] = if (index == 0) "public" else "private"
    }

    /**
     * Each avatar setter stores one form and removes the other, so avatarUri never sees a local
     * uri and an uploaded uuid at once.
     */
    fun setAvatarLocalUri(uri: Uri) {
        localEditable[INTERNAL_AVATAR_LOCAL_URI] = uri.toString()
        localEditable.remove(INTERNAL_AVATAR_IMAGE_UUID)
    }

    /**
     * Called by submit after an upload; removing the local uri means a retried submit does not
     * upload the same image again.
     */
    fun setAvatarImageUuid(uuid: String?) {
        localEditable[INTERNAL_AVATAR_IMAGE_UUID] = uuid
        localEditable.remove(INTERNAL_AVATAR_LOCAL_URI)
    }

    /**
     * Same pairing as the avatar setters, for the background keys.
     */
    fun setBackgroundLocalUri(uri: Uri) {
        localEditable[INTERNAL_BACKGROUND_LOCAL_URI] = uri.toString()
        localEditable.remove(INTERNAL_BACKGROUND_IMAGE_UUID)
    }

    fun setBackgroundImageUuid(uuid: String?) {
        localEditable[INTERNAL_BACKGROUND_IMAGE_UUID] = uuid
        localEditable.remove(INTERNAL_BACKGROUND_LOCAL_URI)
    }

    /**
     * The snapshot loses its background uuid so backgroundUri cannot fall back to it. The internal
     * uuid is set to "" rather than removed; submit checks only for null, so this empty value is
     * sent as background_image_uuid.
     */
    fun clearBackground() {
        aiCharacter = aiCharacter?.copy(backgroundImageUuid = null)
        localEditable[INTERNAL_BACKGROUND_IMAGE_UUID] = ""
        localEditable.remove(INTERNAL_BACKGROUND_LOCAL_URI)
    }

    // endregion

    // region Data Fetching

    suspend fun fetchData(): Flow<Unit> {
        // Standalone AI creation has nothing to load and emits straight away.
        return when (enterType) {
            ENTER_TYPE_EDIT_COLLECTION_ROLE,
            ENTER_TYPE_CREATE_COLLECTION_ROLE_AI -> fetchCollectionRole()
            ENTER_TYPE_EDIT_AI_CHARACTER -> fetchAiCharacter()
            else -> flow { emit(Unit) }
        }
    }

    private suspend fun fetchCollectionRole(): Flow<Unit> = flow {
        val uuid = collectionRoleUuid
        val characterId = storyCharacterUuid
        // The story-character lookup is preferred over the role uuid. With neither, a
        // NullPointerException ends the flow.
        val response = if (!characterId.isNullOrEmpty()) {
            CollectionRoleApi.roleByCharacter(characterId).single()
        } else {
            if (uuid.isNullOrEmpty()) {
                throw NullPointerException("role id null")
            }
            CollectionRoleApi.role(uuid).single()
        }

        // The snapshot is stored before the AI lookup, so it stays set even if the AI request then
        // fails.
        val role = response.currentRole
        collectionRole = role

        val aiUuid = role.aiCharacterUuid
        // AI data is handled only when the role allows AI editing. With no linked AI on the
        // create-role-AI entry, the create switch starts on. Otherwise the linked AI is fetched.
        if (role.allowEditAiCharacter) {
            if (aiUuid.isNullOrEmpty()) {
                if (enterType == ENTER_TYPE_CREATE_COLLECTION_ROLE_AI) {
                    localEditable[INTERNAL_AI_CREATE_SWITCH_ENABLE] = true
                }
            } else {
                val aiResponse = AiCharacterApi.getAiCharacter(aiUuid).single()
                // The response lists several characters; the one whose uuid equals characterUuid
                // is taken, and aiCharacter stays null if none matches.
                aiCharacter = aiResponse.characters.firstOrNull { it.uuid == aiResponse.characterUuid }
            }
        }

        emit(Unit)
    }

    private suspend fun fetchAiCharacter(): Flow<Unit> = flow {
        // Both requireNotNull calls throw IllegalArgumentException: one when the bundle had no AI
        // uuid, the other when the response lacks the character whose uuid equals characterUuid.
        val uuid = requireNotNull(aiCharacterUuid)
        val response = AiCharacterApi.getAiCharacter(uuid).single()
        val character = requireNotNull(response.characters.firstOrNull { it.uuid == response.characterUuid })
        aiCharacter = character

        // The linked role is taken from the same response's collectionRoles list; it stays null
        // when there is no link or no entry matches.
        val roleUuid = character.collectionRoleUuid
        if (!roleUuid.isNullOrEmpty()) {
            collectionRole = response.collectionRoles.firstOrNull { it.uuid == roleUuid }
        }

        emit(Unit)
    }

    suspend fun deleteAiCharacter(): Flow<Unit> = flow {
        // A null or empty uuid throws before any request is made.
        val uuid = aiCharacter?.uuid
        if (uuid.isNullOrEmpty()) {
            throw IllegalStateException("id 空")
        }
        AiApi.deleteAiCharacter(uuid).single()
        // The local snapshot is flagged isInternalDeleted and passed to
        // AiCharacterUpdateSyncViewModel.add after the delete call returns.
        aiCharacter?.let { it.isInternalDeleted = true; AiCharacterUpdateSyncViewModel.add(it) }
        emit(Unit)
    }

    // endregion

    // region Submit

    /**
     * 校验输入并提交到服务端
     */
    suspend fun submit(): Flow<Pair<CollectionRole?, AiCharacter?>> = flow {
        // Validation runs first, so invalid input stops submit before any image upload or request.
        validateInput()

        // 上传本地头像
        val internalLocalAvatarUri = localEditable.getString(INTERNAL_AVATAR_LOCAL_URI)
        // A local avatar is decoded, written as a JPEG at quality 100 to a new upload file in the
        // external cache image dir, and uploaded with its width and height.
        if (!internalLocalAvatarUri.isNullOrEmpty()) {
            val appContext = App.getContext()
            val bitmap = FlowBitmap.loadBitmap(
                appContext, Uri.parse(internalLocalAvatarUri)
            ).single()
            val avatarFile = BitmapFileSaver.save(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                100,
                AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
            )
            val imageResponse = ResourceApi.uploadImage(
                ImageUploadParams(avatarFile.absolutePath, bitmap.width, bitmap.height)
            ).single()
            // Storing the returned uuid also drops the local uri, so the read just below picks up
            // the new uuid.
            setAvatarImageUuid(imageResponse.uuid)
        }
        // Read after the upload step so it holds either the new uuid or one set earlier.
        val internalAvatarImageUuid = localEditable.getString(INTERNAL_AVATAR_IMAGE_UUID)

        // 上传本地背景图
        val internalLocalBackgroundUri = localEditable.getString(INTERNAL_BACKGROUND_LOCAL_URI)
        // The background takes the same decode, save and upload path as the avatar.
        if (!internalLocalBackgroundUri.isNullOrEmpty()) {
            val appContext = App.getContext()
            val bitmap = FlowBitmap.loadBitmap(
                appContext, Uri.parse(internalLocalBackgroundUri)
            ).single()
            val bgFile = BitmapFileSaver.save(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                100,
                AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
            )
            val imageResponse = ResourceApi.uploadImage(
                ImageUploadParams(bgFile.absolutePath, bitmap.width, bitmap.height)
            ).single()
            setBackgroundImageUuid(imageResponse.uuid)
        }
        val internalBackgroundImageUuid = localEditable.getString(INTERNAL_BACKGROUND_IMAGE_UUID)

        // Both request bodies start from the pending edit maps; image uuids and ids are added
        // below.
        val collectionParams = JsonRequestParams(roleEditable)  // 更新 collection role
        val aiParams = JsonRequestParams(aiCharacterEditable)   // 更新 ai character

        // 更新头像图
        if (!internalAvatarImageUuid.isNullOrEmpty()) {
            // With a story role the avatar belongs to the role request under avatar_uuid; without
            // one it goes to the AI request as avatar_image_uuid.
            if (collectionRole != null) {
                collectionParams["avatar_uuid"] = internalAvatarImageUuid
            } else {
                aiParams["avatar_image_uuid"] = internalAvatarImageUuid
            }
        }

        // 更新背景图
        if (internalBackgroundImageUuid != null) {
            // The check is only for null, so the "" from clearBackground is sent too.
            aiParams["background_image_uuid"] = internalBackgroundImageUuid
        }

        // 存在 collection role 时，移除不提交给智能体的字段
        if (collectionRole != null) {
            // With a story role, the keys listed in RoleEditorKeys.collectionRoleRemovedKeys are
            // dropped from the AI request.
            for (key in RoleEditorKeys.collectionRoleRemovedKeys) {
                aiParams.remove(key)
            }
        }

        // Set once any request has succeeded; decides between emitting and throwing at the end.
        var isWriteSuccess = false

        if (collectionRole != null && !collectionParams.isEmpty()) {
            // The role request is identified by the story-character uuid when there is one, else
            // by the bundle's role uuid or the fetched role's uuid. With none of them submit
            // throws.
            val characterUuid = storyCharacterUuid
            val collectionRoleUuid = collectionRoleUuid ?: collectionRole?.uuid
            if (!characterUuid.isNullOrEmpty()) {
                collectionParams["character_uuid"] = characterUuid
            } else if (!collectionRoleUuid.isNullOrEmpty()) {
                collectionParams["role_uuid"] = collectionRoleUuid
            } else {
                throw IllegalStateException("提交 role id 缺失")
            }
            // The local val shadows the property, so the server's returned role is stored through
            // this@RoleEditorRepository.
            val collectionRole = CollectionApi.roleUpdateProfile(collectionParams).single()
            isWriteSuccess = true
            this@RoleEditorRepository.collectionRole = collectionRole
            val aiCharacter = aiCharacter
            if (aiCharacter != null) {
                // The current AI snapshot is passed to the sync view model after the role update.
                AiCharacterUpdateSyncViewModel.add(aiCharacter)
            }
        }

        // AI params can be non-empty from shared setters like setGender and setDesc even without
        // AI-only edits.
        if (!aiParams.isEmpty()) {
            val response = if (aiCharacter != null) {
                // An existing AI is updated using the bundle's AI uuid or, failing that, the
                // role's linked AI uuid.
                val aiUuid = aiCharacterUuid ?: collectionRole?.aiCharacterUuid
                if (aiUuid.isNullOrEmpty()) {
                    throw NullPointerException("ai uuid null")
                }
                AiApi.updateAiCharacter(aiUuid, aiParams).single()
            } else {
                // A new AI is linked to the story role by collection_role_uuid when a role exists.
                if (collectionRole != null) {
                    val roleUuid = collectionRole?.uuid
                    if (roleUuid.isNullOrEmpty()) {
                        throw NullPointerException("role uuid null")
                    }
                    aiParams["collection_role_uuid"] = roleUuid
                }
                // Visibility defaults to public when setVisibility was never called.
                if (!aiParams.containsKey("visibility")) {
                    aiParams["visibility"] = "public"
                }
                AiApi.createAiCharacter(aiParams).single()
            }
            // The created or updated character is the one whose uuid equals characterUuid. If none
            // matches, aiCharacter becomes null and nothing is passed to the sync view model.
            val created = response?.characters?.firstOrNull { c -> c.uuid == response.characterUuid }?.toAiCharacter()
            aiCharacter = created
            if (created != null) {
                AiCharacterUpdateSyncViewModel.add(created)
            }
            isWriteSuccess = true
        }

        // Emits the latest snapshots only if at least one request ran. A submit with no role
        // fields and no AI params throws, so the collector sees an error.
        if (isWriteSuccess) {
            emit(Pair(collectionRole, aiCharacter))
        } else {
            throw IllegalStateException("保存成功!")
        }
    }

    /**
     * Checks run in a fixed order and the first failure throws with its message, so later fields
     * are not checked.
     */
    private fun validateInput() {
        // Uri.EMPTY means none of the four avatar sources in avatarUri is set.
        if (avatarUri == Uri.EMPTY) {
            throw IllegalStateException("没有上传头像哦")
        }

        val currentName = name
        val nameCount = TextLengthHelper.count(currentName)
        // The name must count 1 to 12 as measured by TextLengthHelper.count; a count of 13 throws.
        if (nameCount in 1..12) {
            // ok
        } else {
            throw IllegalStateException("昵称字数在 1~12 字之间哦")
        }

        val currentDesc = desc
        val descCount = TextLengthHelper.count(currentDesc)
        // The description must count 5 to 200; a count of 4 throws and 5 passes.
        if (descCount in 5..200) {
            // ok
        } else {
            throw IllegalStateException("简介字数在 5~200 字之间哦")
        }

        // The AI fields are checked only when requiresAiFields is true; otherwise any values pass.
        if (requiresAiFields) {
            // 身份设定
            val bgStr = background
            val bgCount = TextLengthHelper.count(bgStr)
            // Identity setting (身份设定) and personality (性格设定) each need 5 to 50.
            if (bgCount in 5..50) {
                // ok
            } else {
                throw IllegalStateException("身份设定字数在 5~50 字之间哦")
            }

            // 性格设定
            val personalityStr = personality
            val personalityCount = TextLengthHelper.count(personalityStr)
            if (personalityCount !in 5..50) {
                throw IllegalStateException("性格设定字数在 5~50 字之间哦")
            }

            // 语言特点
            val catchphraseStr = catchphrase
            val catchphraseCount = TextLengthHelper.count(catchphraseStr)
            // Catchphrase, relationship and experience have only upper limits (50, 100 and 300),
            // so empty values pass.
            if (catchphraseCount > 50) {
                throw IllegalStateException("语言特点字数在 50 字以内哦")
            }

            // 人际关系
            val relationshipStr = relationship
            val relationshipCount = TextLengthHelper.count(relationshipStr)
            if (relationshipCount > 100) {
                throw IllegalStateException("人际关系字数在 100 字以内哦")
            }

            // 过往经历
            val experienceStr = experience
            val experienceCount = TextLengthHelper.count(experienceStr)
            if (experienceCount > 300) {
                throw IllegalStateException("过往经历字数在 300 字以内哦")
            }

            // 开场白
            val greetingStr = greeting
            val greetingCount = TextLengthHelper.count(greetingStr)
            // The greeting must count 5 to 100.
            if (greetingCount in 5..100) {
                // ok
            } else {
                throw IllegalStateException("开场白字数在 5~100 字之间哦")
            }
        }
    }

    // endregion

    // region State Save/Restore

    fun restoreState(registry: SavedStateRegistry) {
        // registerSavedStateProvider throws if the key is already registered, so this is called
        // once per registry. It registers before consuming so saveState is wired even on a fresh
        // start.
        registry.registerSavedStateProvider(STATE_KEY, this)
        // Returns early when nothing was saved for this key.
        val restoredState = registry.consumeRestoredStateForKey(STATE_KEY) ?: return

        val restoredRoleEditable = restoredState.getString(STATE_STORY_ROLE_EDITABLE)
        if (!restoredRoleEditable.isNullOrEmpty()) {
            // putAll merges into the current maps, so edits made before restore are kept unless
            // the saved state has the same key.
            roleEditable.putAll(JSON.parseObject(restoredRoleEditable))
        }
        val restoredAiEditable = restoredState.getString(STATE_AI_CHARACTER_EDITABLE)
        if (!restoredAiEditable.isNullOrEmpty()) {
            aiCharacterEditable.putAll(JSON.parseObject(restoredAiEditable))
        }
        val restoredLocalEditable = restoredState.getString(STATE_LOCAL_EDITABLE)
        if (!restoredLocalEditable.isNullOrEmpty()) {
            localEditable.putAll(JSON.parseObject(restoredLocalEditable))
        }
        val restoredCollectionRole = restoredState.getString(STATE_COLLECTION_ROLE)
        if (!restoredCollectionRole.isNullOrEmpty()) {
            // The snapshots are restored too, so the getters have their fallback layer again
            // without a new fetch.
            collectionRole = JSON.parseObject(restoredCollectionRole, CollectionRole::class.java)
        }
        val restoredAiCharacter = restoredState.getString(STATE_AI_CHARACTER)
        if (!restoredAiCharacter.isNullOrEmpty()) {
            aiCharacter = JSON.parseObject(restoredAiCharacter, AiCharacter::class.java)
        }
    }

    /**
     * Empty maps and null snapshots are left out of the bundle, so restoreState leaves those
     * pieces as they are.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            if (!roleEditable.isEmpty()) {
                putString(STATE_STORY_ROLE_EDITABLE, roleEditable.toJSONString())
            }
            if (!aiCharacterEditable.isEmpty()) {
                putString(STATE_AI_CHARACTER_EDITABLE, aiCharacterEditable.toJSONString())
            }
            if (!localEditable.isEmpty()) {
                putString(STATE_LOCAL_EDITABLE, localEditable.toJSONString())
            }
            if (collectionRole != null) {
                putString(STATE_COLLECTION_ROLE, JSON.toJSONString(collectionRole))
            }
            if (aiCharacter != null) {
                putString(STATE_AI_CHARACTER, JSON.toJSONString(aiCharacter))
            }
        }
    }

    // endregion

    companion object EnterBundleFactory {
        /**
         * Launch-bundle keys read by the constructor.
         */
        private const val KEY_ENTER_TYPE = "bundle_enter_type"
        private const val KEY_COLLECTION_ROLE_UUID = "bundle_collection_role_uuid"
        private const val KEY_STORY_CHARACTER_UUID = "bundle_story_character_uuid"
        private const val KEY_AI_CHARACTER_UUID = "bundle_ai_character_uuid"

        /**
         * The four known enter types; title, hasEditTarget and fetchData branch on these values.
         */
        private const val ENTER_TYPE_CREATE_AI_CHARACTER = "create_ai_character"
        private const val ENTER_TYPE_EDIT_AI_CHARACTER = "edit_ai_character"
        private const val ENTER_TYPE_EDIT_COLLECTION_ROLE = "edit_collection_role"
        private const val ENTER_TYPE_CREATE_COLLECTION_ROLE_AI = "create_collection_role_ai"

        /**
         * Registry key for this provider, plus the bundle keys for the five pieces saveState
         * writes.
         */
        private const val STATE_KEY = "RoleEditorRepository.provider_saved"
        private const val STATE_STORY_ROLE_EDITABLE = "bundle_role_editable"
        private const val STATE_AI_CHARACTER_EDITABLE = "bundle_ai_editable"
        private const val STATE_LOCAL_EDITABLE = "bundle_local_editable"
        private const val STATE_COLLECTION_ROLE = "bundle_collection_role"
        private const val STATE_AI_CHARACTER = "bundle_ai_character"

        /**
         * Keys inside localEditable; submit reads them to build requests but never sends them
         * under these names.
         */
        private const val INTERNAL_AVATAR_IMAGE_UUID = "internal_avatar_image_uuid"
        private const val INTERNAL_AVATAR_LOCAL_URI = "internal_avatar_local_uri"
        private const val INTERNAL_BACKGROUND_IMAGE_UUID = "internal_background_image_image_uuid"
        private const val INTERNAL_BACKGROUND_LOCAL_URI = "internal_background_image_local_uri"
        private const val INTERNAL_AI_CREATE_SWITCH_ENABLE = "internal_ai_create_switch_enable"

        /**
         * Either uuid may be null, but fetchCollectionRole throws if both are empty.
         */
        fun newCollectionRoleAiBundle(roleUuid: String?, storyCharacterUuid: String?): Bundle {
            return Bundle().apply {
                putString(KEY_ENTER_TYPE, ENTER_TYPE_CREATE_COLLECTION_ROLE_AI)
                putString(KEY_COLLECTION_ROLE_UUID, roleUuid)
                putString(KEY_STORY_CHARACTER_UUID, storyCharacterUuid)
            }
        }

        /**
         * The uuid is non-null here, matching the requireNotNull in fetchAiCharacter.
         */
        fun editAiCharacterBundle(aiCharacterUuid: String): Bundle {
            return Bundle().apply {
                putString(KEY_ENTER_TYPE, ENTER_TYPE_EDIT_AI_CHARACTER)
                putString(KEY_AI_CHARACTER_UUID, aiCharacterUuid)
            }
        }

        /**
         * Carries only the enter type; fetchData then loads nothing.
         */
        fun newAiCharacterBundle(): Bundle {
            return Bundle().apply {
                putString(KEY_ENTER_TYPE, ENTER_TYPE_CREATE_AI_CHARACTER)
            }
        }

        /**
         * Same keys as newCollectionRoleAiBundle, but the edit entry does not turn on the create
         * switch during fetch.
         */
        fun editCollectionRoleBundle(roleUuid: String?, storyCharacterUuid: String?): Bundle {
            return Bundle().apply {
                putString(KEY_ENTER_TYPE, ENTER_TYPE_EDIT_COLLECTION_ROLE)
                putString(KEY_COLLECTION_ROLE_UUID, roleUuid)
                putString(KEY_STORY_CHARACTER_UUID, storyCharacterUuid)
            }
        }
    }
}

/*
 * Keeps the list of characters being edited for a user-made story and uploads it to the server.
 * The list lives in saved state, and the UI watches it through characterFlow. Each edit builds a
 * new list and stores it, so the flow emits and the list survives process recreation.
 * fetchLimitInfo loads per-role limits into limitInfo, which the add dialog checks. createStory
 * and submitCharacters first upload any local avatars in parallel, write the updated list back,
 * and then send the characters as JSON.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterMangerAdapter
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import unnamed.JsonHolder
import unnamed.LocalImageBean
import unnamed.UgcStoryResponse
import unnamed.UgcCharacterBean
import unnamed.UgcCharacterLimitInfo
import unnamed.UgcTransactionsResponse

class UgcCharacterManagerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Falls back to 0 when the screen was opened without this argument.
     */
    val bundleVersion = savedStateHandle.get<Int>("bundle_version") ?: 0
    /**
     * Null means no list has been set yet. characterFlow filters null out, so until the first edit
     * the UI sees only the initial empty list.
     */
    private val editableCharacters = savedStateHandle.getMutableStateFlow<List<UgcCharacterEditableModel>?>("editable_characters", null)
    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscribe does not restart it.
     */
    val characterFlow = editableCharacters.filterNotNull().distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = listOf())
    /**
     * This field is separate from editableCharacters. The JVM name stops its getter from clashing
     * with the getCharacters() function below.
     */
    @get:JvmName("characterList")
    var characters: List<UgcCharacterEditableModel> = listOf()
    /**
     * Holds defaults until fetchLimitInfo succeeds. Limits are read from limitMap under the keys
     * "1" and "2".
     */
    var limitInfo: UgcCharacterLimitInfo = UgcCharacterLimitInfo()

    /**
     * A role 1 character goes right after the last role 1 entry, or first if there is none; any
     * other role is appended. For example, roles [1,1,2] plus a role 1 gives index 2, so
     * [1,1,1,2].
     */
    fun addCharacter(entity: UgcCharacterEditableModel) {
        val role = entity.role
        // Editing a copy leaves the list the flow currently holds untouched, and assigning the
        // copy makes the flow emit.
        val newList = (editableCharacters.value?.toMutableList() ?: mutableListOf()).apply {
            if (role == 1) {
                val lastIndex = indexOfLast { it.role == role }
                if (lastIndex >= 0) {
                    add(lastIndex + 1, entity)
                } else {
                    add(0, entity)
                }
            } else {
                add(entity)
            }
        }
        editableCharacters.value = newList
    }

    /** The two sides of the character grid: RIGHT adds a role 1 character, LEFT a role 2 one. */
    enum class CharacterType { LEFT, RIGHT }

    fun addCharacter(type: CharacterType) {
        addCharacter(UgcCharacterEditableModel(role = if (type == CharacterType.RIGHT) 1 else 2))
    }

    /**
     * Opens the item editor for a new character on one side (left adds role 2, right role 1, as
     * [CharacterType]) through the grid's edit callback, whose result adds it. False, with nothing
     * opened, when that side has reached its limit.
     */
    fun showAddCharacterDialog(adapter: UgcCharacterMangerAdapter, isLeft: Boolean): Boolean {
        val role = if (isLeft) 2 else 1
        // The left side counts every role other than 1 against limit "2"; the right side counts
        // role 1 against limit "1". With limit "2" = 3 and three role 2 characters, this returns
        // false.
        val count = if (isLeft) countNonDefaultCharacters() else getCharacters().count { it.role == 1 }
        if (count >= (if (isLeft) getLimitTwo() else getLimitOne())) {
            return false
        }
        adapter.listener.onEdit(UgcCharacterEditableModel(role = role))
        return true
    }

    /** The item editor's result: replaces the character with the same editUid, or adds a new one. */
    fun updateCharacter(character: UgcCharacterEditableModel) {
        // Matching is by editUid only, so an edited copy replaces its original even if other
        // fields changed.
        if (editableCharacters.value.orEmpty().any { it.editUid == character.editUid }) {
            replaceCharacter(character)
        } else {
            addCharacter(character)
        }
    }

    /** A drag step of the grid: the character at [fromPosition] moves to [toPosition]. */
    fun moveCharacter(fromPosition: Int, toPosition: Int) {
        // Does nothing when no list has been set yet or either index is out of range.
        val list = editableCharacters.value?.toMutableList() ?: return
        if (fromPosition !in list.indices || toPosition !in list.indices) {
            return
        }
        // Remove first, then insert at the target: [A,B,C] moving 0 to 2 gives [B,C,A].
        list.add(toPosition, list.removeAt(fromPosition))
        editableCharacters.value = list
    }

    fun removeCharacter(character: UgcCharacterEditableModel) {
        val newList = editableCharacters.value?.toMutableList()?.apply {
            // Removes every element equal to the argument, so equal duplicates all go. A null list
            // stays null.
            removeAll { it == character }
        }
        editableCharacters.value = newList
    }

    fun getCharacters(): List<UgcCharacterEditableModel> {
        return editableCharacters.value ?: listOf()
    }

    fun countExtendedCharacters(): Int {
        // Counts role > 1, unlike countNonDefaultCharacters, which counts any role other than 1.
        return editableCharacters.value?.count { it.role > 1 } ?: 0
    }

    /** The extended (role > 1) characters' limit: the manager's limit hint shows once it is reached. */
    val sliceCharacterCount: Int
        get() = getLimitTwo()

    fun getLimitTwo(): Int {
        // A missing key means no limit, so limit checks never block.
        return limitInfo.limitMap["2"] ?: Int.MAX_VALUE
    }
    fun countNonDefaultCharacters(): Int {
        return editableCharacters.value?.count { it.role != 1 } ?: 0
    }

    fun getLimitOne(): Int {
        return limitInfo.limitMap["1"] ?: Int.MAX_VALUE
    }

    fun replaceCharacter(character: UgcCharacterEditableModel){
        // Replaces each item with the same editUid. If none matches, an unchanged copy is stored.
        val newList = editableCharacters.value?.map { item ->
            if (item.editUid == character.editUid) {
                character
            } else {
                item
            }
        }
        editableCharacters.value = newList
    }

    fun fetchLimitInfo(storyUuid: String?) {
        // Errors are swallowed by catch, so limitInfo keeps its previous value. Each emission
        // overwrites it.
        viewModelScope.launch {
            UgcApi
                .getCharactersLimit(storyUuid)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { limitInfo = it }
        }
    }

    /**
     * An avatar upload failure throws before any request is sent. single() needs exactly one
     * emission from the API flow, or it throws.
     */
    suspend fun createStory(characters: List<UgcCharacterEditableModel>): UgcStoryResponse = coroutineScope {
        val uploadCharacters = uploadAvatars(characters)
        // Keeps only the fields the server takes, dropping local avatar data.
        val removeResourceCharacters = uploadCharacters.map {
            UgcCharacterBean(
                avatarUuid = it.avatarUuid,
                name = it.name,
                role = it.role,
                uuid = it.characterUuid,
                aiDesc = it.aiDesc
            )
        }
        val param = buildJsonObject {
            put("characters", JsonHolder.json.encodeToJsonElement(removeResourceCharacters))
        }.toString()
        UgcApi
            .createStory(param)
            .single()
    }

    /**
     * 先上传本地头像，再提交角色列表和故事版本。
     */
    suspend fun submitCharacters(
        characters: List<UgcCharacterEditableModel>,
        storyUuid: String,
        ugcVersion: Int
    ): UgcTransactionsResponse = coroutineScope {
        val uploadCharacters = uploadAvatars(characters)
        val removeResourceCharacters = uploadCharacters.map {
            UgcCharacterBean(
                avatarUuid = it.avatarUuid,
                name = it.name,
                role = it.role,
                uuid = it.characterUuid,
                aiDesc = it.aiDesc
            )
        }
        val param = buildJsonObject {
            put("characters", JsonHolder.json.encodeToJsonElement(removeResourceCharacters))
            // Unlike createStory, the update request also carries the story version.
            put("story_version", ugcVersion)
        }.toString()
        UgcApi
            .updateStoryCharacters(storyUuid, param)
            .single()
    }

    private suspend fun uploadAvatars(characters: List<UgcCharacterEditableModel>): List<UgcCharacterEditableModel> {
        var err: Throwable? = null
        // Each character uploads in its own async child, so uploads run at the same time. awaitAll
        // returns the results in input order.
        val newList = coroutineScope {
            characters.map { character ->
                async {
                    val avatarLocalUri = character.avatarLocalUri
                    // Characters with no local image, or one already uploaded, pass through
                    // unchanged.
                    if (avatarLocalUri == null || character.avatarLocalUploaded) {
                        return@async character
                    }
                    // 上传失败时保留原角色，并记录错误
                    runCatching {
                        uploadAvatar(avatarLocalUri, character)
                    }.onFailure {
                        // Only one error is kept; if several uploads fail, the last one to finish
                        // wins.
                        err = it
                    }.getOrDefault(character)
                }
            }.awaitAll()
        }
        // The list is written back before rethrowing. Successful uploads stay marked as uploaded,
        // so a retry skips them.
        editableCharacters.value = newList
        if(err != null){
            throw err
        }
        return newList
    }

    private suspend fun uploadAvatar(
        avatarLocalUri: String,
        character: UgcCharacterEditableModel
    ): UgcCharacterEditableModel = withContext(Dispatchers.IO) {
        val uri = Uri.parse(avatarLocalUri)
        // openInputStream can return null, which becomes an IllegalArgumentException here.
        val int = requireNotNull(App.getContext().applicationContext.contentResolver.openInputStream(uri)) { "imageUri NotFound" }
        val opts = BitmapFactory.Options()
        // With inJustDecodeBounds set, only the image size is read into outWidth and outHeight,
        // without decoding pixels.
        opts.inJustDecodeBounds = true
        int.use {
            BitmapFactory.decodeStream(it, null, opts)
        }

        // Throws when the URI has no path component.
        val path = requireNotNull(uri.path)

        val item = LocalImageBean(path, width = opts.outWidth, height = opts.outHeight)
        val resource = requireNotNull(ResourceApi.uploadImage(item)).single()
        // Returns a copy with the server's resource uuid and the uploaded flag set, so later
        // submits skip this upload.
        character.copy(avatarUuid = resource.uuid, avatarLocalUploaded = true)
    }

    companion object
}

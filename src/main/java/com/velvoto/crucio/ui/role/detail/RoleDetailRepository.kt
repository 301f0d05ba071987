/*
 * Holds the data behind a role detail screen: ids and the selected tab read from the launch
 * Bundle, the loaded role, its counts, cards, tags, related story and AI character. fetchData
 * loads the role detail first and parses it into these fields. It then loads cards (only when
 * cardCount is above zero), the AI character (only when the role names one) and tags in parallel.
 * The role also survives state saving as fastjson text under "bundle_json", which saveState writes
 * and restoreState reads. Both ids default to empty strings, and characterUuid always wins over
 * roleUuid when choosing an endpoint.
 */
package com.velvoto.crucio.ui.role.detail

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import unnamed.AiCharacter
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.RoleDetailCardResponse
import unnamed.RoleBean as Role
import unnamed.RoleActiveResponse as RoleBoostResult
import unnamed.RoleCard
import unnamed.RoleDetailResponse as RoleDetail
import unnamed.RoleTagResponse as RoleTagStats
import unnamed.StoryComposite
import unnamed.UserBean

class RoleDetailRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    /**
     * Empty when absent from the Bundle; parseRoleDetail and fetchData overwrite it with the
     * loaded role's uuid, so later card and tag calls use it.
     */
    var roleUuid: String = bundle.getString("bundle_role_uuid").orEmpty()
        private set
    val characterUuid: String = bundle.getString("bundle_character_uuid").orEmpty()
    val fromStory: Boolean = bundle.getBoolean("BUNDLE_FROM_STORY", false)
    private val selectedTab: String = bundle.getString("bundle_select_tab").orEmpty()
    val extraData: String? = bundle.getString("bundle_extra_data")

    /**
     * Reading this before fetchData sets it or restoreState finds saved JSON throws
     * UninitializedPropertyAccessException.
     */
    lateinit var role: Role
    var aiCharacter: AiCharacter? = null

    /** The Java setter form callers use for [aiCharacter]. */
    @JvmName("setAiCharacterValue")
    fun setAiCharacter(aiCharacter: AiCharacter?) {
        this.aiCharacter = aiCharacter
    }
    var userNames: List<String>? = null
        private set
    var fallbackText: String? = null
        private set
    var detail: StoryComposite? = null
        private set

    var tagResponse: RoleTagStats? = null
        private set
    /**
     * -1 marks a count not yet loaded; parseRoleDetail fills all three.
     */
    var discussCount = -1
    var imageCount = -1
    var tagCount = -1L

    val roleCards: MutableList<RoleCard> = mutableListOf()
    val roleTags: MutableList<String> = mutableListOf()

    /**
     * An unknown or missing tab key maps to 0; for example "tab_discuss" gives 3.
     */
    val selectedTabIndex: Int
        get() = when (selectedTab) {
            "tab_tag" -> 1
            "tab_image_discuss" -> 2
            "tab_discuss" -> 3
            else -> 0
        }

    /**
     * Registering the same key twice on one registry throws, so call this once per registry. The
     * restored Bundle is consumed, so a later consume gets null and role stays as it is.
     */
    fun restoreState(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider("provider_saved_config", this)
        val restoredBundle = registry.consumeRestoredStateForKey("provider_saved_config")
        val roleJson = restoredBundle?.getString("bundle_json")
        if (!roleJson.isNullOrEmpty()) {
            role = JSON.parseObject(roleJson, Role::class.java)
        }
    }

    /**
     * Keeps the page's order and drops uuids without a tag. For example, page [b, a, x] with tags
     * for a and b gives [name of b, name of a].
     */
    internal fun parseRoleTags(response: RoleTagStats): List<String> {
        tagResponse = response
        val tagMap = response.roleTags.associateBy { it.uuid }
        return response.page.list.mapNotNull { tagMap[it]?.name }
    }

    /**
     * Same lookup as parseRoleTags: cards follow cardPage order, and unmatched uuids are dropped.
     */
    fun parseRoleCards(response: RoleDetailCardResponse): List<RoleCard> {
        val cardMap = response.cards.associateBy { it.uuid }
        return response.cardPage.list.mapNotNull { cardMap[it] }
    }

    /**
     * userNames and fallbackText change only when topBoostPage is present; otherwise they keep
     * earlier values. userNames holds the avatarUuid of each listed user found in users.
     */
    internal fun parseRoleDetail(response: RoleDetail): Role {
        tagCount = response.tagCount.toLong()
        discussCount = response.roleDiscussionCount
        imageCount = response.roleImageDiscussionCount

        val storyMap = response.stories.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        role = response.currentRole
        roleUuid = role.uuid
        detail = StoryComposite.fromMaps(response.relatedStoryUuid, storyMap, null, collectionMap, userMap)
        response.topBoostPage?.let {
            userNames = it.list.mapNotNull { uuid -> userMap[uuid]?.avatarUuid }
            fallbackText = response.totalBoostTips
        }
        return role
    }

    /**
     * Takes the related story's author and writers from [users] (StoryComposite.replaceAuthors): true
     * when one was replaced; no unlock state is read. False while detail has not been loaded.
     */
    fun isUnlockedFor(users: Map<String, UserBean>): Boolean {
        return detail?.replaceAuthors(users) == true
    }

    suspend fun fetchData(): Flow<Unit> = flow {
        // The exception is thrown only when the flow is collected, not when fetchData is called.
        val detailFlow = if (characterUuid.isNotEmpty()) {
            CollectionRoleApi.roleByCharacter(characterUuid)
        } else if (roleUuid.isNotEmpty()) {
            CollectionRoleApi.role(roleUuid)
        } else {
            throw IllegalStateException("id 缺失")
        }

        // single() throws unless the API flow emits exactly one response.
        role = detailFlow.map { response -> parseRoleDetail(response) }.single()
        roleUuid = role.uuid
        // Stops here if the collector was cancelled, before the parallel loads start.
        currentCoroutineContext().ensureActive()

        // Cards, AI character and tags load in parallel; a failing part is logged and skipped.
        supervisorScope {
            val jobs = mutableListOf<Deferred<Any>>()
            if (role.cardCount > 0) {
                jobs += async {
                    // Cleared before fetching, so a failed load leaves an empty list instead of
                    // old cards.
                    roleCards.clear()
                    runCatching {
                        fetchRoleCards().single()
                    }.onFailure {
                        it.printStackTrace()
                    }.onSuccess {
                        roleCards.addAll(it)
                    }
                }
            }
            val aiCharacterUuid = role.aiCharacterUuid
            if (!aiCharacterUuid.isNullOrEmpty()) {
                jobs += async {
                    runCatching {
                        val detail = AiCharacterApi.getAiCharacter(aiCharacterUuid).single()
                        // Yields null when no character matches, and that null is still stored in
                        // aiCharacter.
                        detail.characters.find { it.uuid == detail.characterUuid }
                    }.onFailure {
                        it.printStackTrace()
                    }.onSuccess {
                        aiCharacter = it
                    }
                }
            }
            jobs += async {
                roleTags.clear()
                runCatching {
                    fetchRoleTagData().single()
                }.onFailure {
                    it.printStackTrace()
                }.onSuccess {
                    roleTags.addAll(it)
                }
            }
            // Each child catches its own failure, so awaitAll returns once all finish;
            // supervisorScope also keeps one child from cancelling the others.
            jobs.awaitAll()
        }

        // Emits once, after the detail and every started parallel load are done.
        emit(Unit)
    }

    /**
     * Same id choice as fetchData; with neither id set, the returned flow throws only when
     * collected.
     */
    suspend fun fetchRoleCards(): Flow<List<RoleCard>> {
        return if (characterUuid.isNotEmpty()) {
            CollectionRoleApi.roleCardsByCharacter(characterUuid).map { response -> parseRoleCards(response) }
        } else if (roleUuid.isNotEmpty()) {
            CollectionRoleApi.roleCards(roleUuid).map { response -> parseRoleCards(response) }
        } else {
            flow {
                throw IllegalStateException("id 缺失")
            }
        }
    }

    suspend fun fetchRoleTagData(): Flow<List<String>> {
        return if (characterUuid.isNotEmpty()) {
            CollectionRoleApi.roleByCharacterTags(characterUuid, null).map { response -> parseRoleTags(response) }
        } else if (roleUuid.isNotEmpty()) {
            CollectionRoleApi.roleTags(roleUuid, null).map { response -> parseRoleTags(response) }
        } else {
            flow {
                throw IllegalStateException("id 缺失")
            }
        }
    }

    /**
     * Passes both ids as they stand, empty strings included.
     */
    suspend fun fetchRoleCollection(): Flow<RoleBoostResult> {
        return CollectionApi.roleLightUp(characterUuid, roleUuid)
    }

    /**
     * Writes nothing until role is set, so restoreState then finds no JSON and leaves role unset.
     */
    override fun saveState(): Bundle = Bundle().apply {
        if (::role.isInitialized) {
            putString("bundle_json", JSON.toJSONString(role))
        }
    }
}

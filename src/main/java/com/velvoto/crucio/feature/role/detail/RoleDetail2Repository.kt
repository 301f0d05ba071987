/*
 * Loads everything a role detail page shows from the collection role and AI character APIs. Each
 * fetch is keyed by the category uuid when it is non-empty, otherwise by the character uuid. The
 * fetch takes the single response and resolves its page uuid lists against lookup maps built from
 * the same response. fetchRoleDetail runs the role, tag and card fetches in parallel and then
 * loads the AI character.
 */
package com.velvoto.crucio.feature.role.detail

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterBean
import unnamed.RoleCardBean
import unnamed.RoleDetailModel
import unnamed.RoleModel
import unnamed.StoryComposite

class RoleDetail2Repository {

    /**
     * The whole role page: role, tags and cards load together (any failure fails the flow), then
     * the role's AI character (the role's own, else the given character uuid; none when neither).
     */
    fun fetchRoleDetail(categoryUuid: String?, characterUuid: String?): Flow<RoleDetailModel> = flow {
        val detail = coroutineScope {
            val roleModel = async { fetchRoleModel(categoryUuid, characterUuid) }
            val tags = async { fetchTags(categoryUuid, characterUuid) }
            val roleCards = async { fetchRoleCards(categoryUuid, characterUuid) }
            // The role is awaited first because the AI character uuid is read from it.
            val model = requireNotNull(roleModel.await())
            // Example: if the role has no AI character uuid and characterUuid is "c1", then "c1"
            // is fetched.
            val aiCharacterUuid = model.role.aiCharacterUuid ?: characterUuid
            RoleDetailModel(
                roleModel = model,
                tags = tags.await().orEmpty(),
                roleCards = roleCards.await().orEmpty(),
                aiCharacter = if (aiCharacterUuid.isNullOrEmpty()) null else fetchAiCharacter(aiCharacterUuid)
            )
        }
        emit(detail)
    }

    suspend fun fetchTags(categoryUuid: String?, characterUuid: String?): List<String>? {
        val response = (if (!categoryUuid.isNullOrEmpty()) {
            CollectionRoleApi.roleTags(categoryUuid, null)
        } else if (!characterUuid.isNullOrEmpty()) {
            CollectionRoleApi.roleByCharacterTags(characterUuid, null)
        } else {
            // With both ids missing, this throws IllegalStateException; coroutineScope then
            // cancels the sibling fetches and the flow fails.
            error("id 缺失")
        }).single()

        val tagMap = response.roleTags.associateBy { it.uuid }

        // Names follow the page order, and uuids absent from roleTags are dropped; a page of [a,
        // b] with only a known yields just a's name.
        return response.page.list.mapNotNull {
            tagMap[it]?.name
        }
    }

    suspend fun fetchRoleModel(categoryUuid: String?, characterUuid: String?): RoleModel? {
        val response = (if (!categoryUuid.isNullOrEmpty()) {
            CollectionRoleApi.role(categoryUuid)
        } else if (!characterUuid.isNullOrEmpty()) {
            CollectionRoleApi.roleByCharacter(characterUuid)
        } else {
            error("id 缺失")
        }).single()

        val role = response.currentRole
        val storyMap = response.stories.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        // A related story that cannot be resolved from these maps fails the whole role fetch.
        val storyComposite = StoryComposite.fromMaps(
            response.relatedStoryUuid,
            storyMap,
            null,
            collectionMap,
            userMap
        ) ?: throw IllegalArgumentException("Required value was null.")

        return RoleModel(
            role = role,
            storyComposite = storyComposite,
            tagCount = response.tagCount,
            discussionCount = response.roleDiscussionCount,
            fanImageCount = response.roleImageDiscussionCount,
            topBoostUsers = response.topBoostPage?.list?.mapNotNull { userMap[it] } ?: emptyList(),
            topBoostTips = response.totalBoostTips
        )
    }

    suspend fun fetchRoleCards(categoryUuid: String?, characterUuid: String?): List<RoleCardBean>? {
        val response = (if (!categoryUuid.isNullOrEmpty()) {
            CollectionRoleApi.roleCards(categoryUuid)
        } else if (!characterUuid.isNullOrEmpty()) {
            CollectionRoleApi.roleCardsByCharacter(characterUuid)
        } else {
            error("id 缺失")
        }).single()

        val cardMap = response.cards.associateBy { it.uuid }

        return response.cardPage.list.mapNotNull {
            cardMap[it]
        }
    }

    suspend fun fetchAiCharacter(characterUuid: String): AiCharacterBean? {
        val response = AiCharacterApi.getAiCharacter(characterUuid).single()

        // Only the character whose uuid matches the response's characterUuid counts; if none
        // matches, the result is null.
        val aiCharacter = response.characters.find {
            it.uuid == response.characterUuid
        }

        // A draft character is reported as absent, the same as no character.
        return if (aiCharacter?.isDraft == true) {
            null
        } else {
            aiCharacter
        }
    }
}

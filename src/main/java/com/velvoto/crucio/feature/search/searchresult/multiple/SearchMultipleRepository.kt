package com.velvoto.crucio.feature.search.searchresult.multiple

import com.velvoto.crucio.api.SearchApi
import kotlinx.coroutines.flow.Flow
import unnamed.AiCharacterBean
import unnamed.AiCharacterComposite
import unnamed.Collection2Composite
import unnamed.TagBean
import unnamed.UserBean

/**
 * The "all" tab of the search results: one /v11/search request per keyword, laid out by
 * SearchMultipleCollector as section headers followed by their rows.
 */
class SearchMultipleRepository {
    /** The collection the last search asked to open at once (jump_to_collection), else null. */
    var firstCollectionUuid: String? = null

    /** The AI character the last search asked to open at once (jump_to_ai_character), else null. */
    var firstAiCharacter: AiCharacterBean? = null

    sealed class ListItem {
        data class KeywordItem(val keyword: String) : ListItem()
        data class TextItem(val collectionBean: Collection2Composite) : ListItem()
        data class UserItem(val userBean: UserBean) : ListItem()
        data class RemarkItem(val userBean: UserBean) : ListItem()
        data class AiCharacterItem(val bean: AiCharacterComposite) : ListItem()
        data class TagItem(val tag: TagBean) : ListItem()
        data class SessionHeaderItem(val section: MultipleSessionType) : ListItem()
    }

    enum class MultipleSessionType {
        COLLECTION,
        USER,
        REMARK,
        AI_CHARACTER,
        TAG,
    }

    /** Emits the result list (a ValueHolder of ListItem) of one search for [keyword]. */
    suspend fun search(keyword: String): Flow<Any?> = SearchMultipleFlow(SearchApi.search(keyword), this, keyword)
}

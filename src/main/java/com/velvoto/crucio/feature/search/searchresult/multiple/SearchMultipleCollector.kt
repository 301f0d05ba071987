/*
 * Turns each upstream value, cast to SearchResponse, into one flat list of row items and emits it
 * downstream wrapped in a ValueHolder. A response carries entity lists plus a page of ids for each
 * section. Those ids are resolved through lookup maps, and ids with no match are dropped. Sections
 * come in a fixed order: keyword banner, users, remarks, AI characters, tags, collections. Each
 * section gets a SessionHeaderItem only when it has at least one row. Before emitting, the
 * collector also writes the jump targets onto the repository.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple

import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.AiCharacterItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.KeywordItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.RemarkItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.SessionHeaderItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.TagItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.TextItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.ListItem.UserItem
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType.AI_CHARACTER
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType.COLLECTION
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType.REMARK
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType.TAG
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType.USER
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiCharacterComposite
import unnamed.CollectionParser
import unnamed.SearchResponse
import unnamed.ValueHolder

class SearchMultipleCollector(
    private val downstream: FlowCollector<Any>,
    private val repository: SearchMultipleRepository,
    private val keyword: String
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a SearchResponse throws ClassCastException here.
        val searchResponse = value as SearchResponse
        repository.apply {
            // Lookup maps are keyed by uuid, except tags, which are keyed by name. When keys
            // repeat, the later entry replaces the earlier one.
            val userMap = searchResponse.users.associateByTo(LinkedHashMap()) { it.uuid }
            val collectionMap = searchResponse.collections.associateByTo(LinkedHashMap()) { it.uuid }
            val tagMap = searchResponse.tags.associateByTo(LinkedHashMap()) { it.name }
            val aiCharacterMap = searchResponse.aiCharacters.associateBy { it.uuid }

            // The jump targets are recomputed for every response. A response whose jump flag is
            // off therefore clears the previous target to null.
            firstCollectionUuid = if (searchResponse.jumpToCollection) {
                searchResponse.collections.firstOrNull()?.uuid
            } else {
                null
            }
            firstAiCharacter = if (searchResponse.jumpToAiCharacter) {
                searchResponse.aiCharacters.firstOrNull()
            } else {
                null
            }

            val list = mutableListOf<Any>()

            // 关键词
            val promotionString = searchResponse.actVideoPromotionCollectionUuid?.let {
                CollectionParser.buildVolumeBundle(it, collectionMap, userMap, tagMap)
            }
            // The keyword row and the promotion text are added only as a pair. This needs the
            // promotion uuid to resolve to a string and the keyword to be non-empty. For example,
            // an empty keyword hides the banner even when a promotion uuid is present.
            if (promotionString != null && keyword.isNotEmpty()) {
                list.add(KeywordItem(keyword))
                list.add(TextItem(promotionString))
            }

            // 用户
            val userItemList = searchResponse.userPage.list.mapNotNull { userMap[it] }.map { UserItem(it) }
            if (userItemList.isNotEmpty()) {
                list.add(SessionHeaderItem(USER))
                list.addAll(userItemList)
            }

            // 备注
            val remarkItemList = searchResponse.remarkUserPage.list.mapNotNull { userMap[it] }.map { RemarkItem(it) }
            if (remarkItemList.isNotEmpty()) {
                list.add(SessionHeaderItem(REMARK))
                list.addAll(remarkItemList)
            }

            // AI角色
            val aiCharacterList = searchResponse.aiCharacterPage.list.mapNotNull { aiCharacterMap[it] }.map {
                AiCharacterItem(
                    AiCharacterComposite(
                        it,
                        userMap[it.authorUuid]
                    )
                )
            }
            if (aiCharacterList.isNotEmpty()) {
                list.add(SessionHeaderItem(AI_CHARACTER))
                list.addAll(aiCharacterList)
            }

            // 标签
            val tagItemList = searchResponse.tagPage.list.mapNotNull { tagMap[it] }.map { TagItem(it) }
            if (tagItemList.isNotEmpty()) {
                list.add(SessionHeaderItem(TAG))
                list.addAll(tagItemList)
            }

            // 合集
            val collectionItemList = searchResponse.collectionPage.list.mapNotNull {
                CollectionParser.buildVolumeBundle(it, collectionMap, userMap, tagMap)
            }.map { TextItem(it) }
            if (collectionItemList.isNotEmpty()) {
                list.add(SessionHeaderItem(COLLECTION))
                list.addAll(collectionItemList)
            }

            // Exactly one list is emitted per response. The other two ValueHolder arguments are
            // always "" and false.
            downstream.emit(ValueHolder(list, "", false))
        }
    }
}

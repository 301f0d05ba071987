package unnamed

import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The candidate collections for AI interactive creation (AugcApi.candidateCollections): each of
 * the user's ugc collections with its writers and, where the response has one, its AI interactive
 * info. The endpoint has no cursor, so the list comes as one last page.
 */
class AugcCollectionCandidateRepository {
    suspend fun getPageData(): Flow<ValueHolder<List<AugcCollectionCandidateModel>>> =
        AugcApi.candidateCollections().map { data ->
            val response = data as AugcCollectionCandidateResponse
            val collectionMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
            val userMap = response.users.associateByTo(LinkedHashMap()) { it.uuid }
            val infoMap = response.aiInteractiveCollectionInfos.associateBy { it.collectionUuid }
            // Collections keep the response order; createFromMaps resolves the author and writers.
            val list = response.collections.mapNotNull { collection ->
                UgcCollectionComposite.createFromMaps(collection.uuid, collectionMap, userMap)
                    ?.let { AugcCollectionCandidateModel(it, infoMap[collection.uuid]) }
            }
            ValueHolder(list, null, false)
        }
}

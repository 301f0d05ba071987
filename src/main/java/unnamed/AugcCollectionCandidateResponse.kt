package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The candidate-collections response: the user's ugc collections that can become AI interactive
 * ones, with their AI interactive infos and authors (the parts of an AugcCollectionCandidateModel).
 */
@Serializable
data class AugcCollectionCandidateResponse(
    @SerialName("ugc_collections")
    val collections: List<UgcCollectionBean> = emptyList(),

    @SerialName("ugc_ai_interactive_collection_infos")
    val aiInteractiveCollectionInfos: List<AugcCollectionInfoBean> = emptyList(),

    @SerialName("users")
    val users: List<UserBean> = emptyList()
)

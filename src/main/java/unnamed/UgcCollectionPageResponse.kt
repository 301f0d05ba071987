/*
 * Serializable page of UGC collections, their AI interactive infos, paging data and a list of
 * users; missing fields decode to empty lists or a default PageBean, and page is read from the
 * ugc_collection_uuids key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcCollectionPageResponse(
    @SerialName("ugc_collections")
    val collections: List<UgcCollectionBean> = emptyList(),

    @SerialName("ugc_ai_interactive_collection_infos")
    val aiInteractiveCollectionInfos: List<AugcCollectionInfoBean> = emptyList(),

    @SerialName("ugc_collection_uuids")
    val page: PageBean = PageBean(),

    @SerialName("users")
    val users: List<UserBean> = emptyList()
)

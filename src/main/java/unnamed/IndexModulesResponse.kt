/*
 * Holds an index page response decoded with kotlinx.serialization; every field has a default, so
 * JSON missing any key still decodes, leaving empty values there.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.index.response.IndexModulesResponse")
data class IndexModulesResponse(
    @SerialName("current_category_uuid")
    val currentCategoryUuid: String = "",
    val categories: List<IndexCategoryBean> = listOf(),
    @SerialName("module_uuids")
    val page: PageBean = PageBean(),
    val modules: List<IndexModuleBean> = listOf(),
)

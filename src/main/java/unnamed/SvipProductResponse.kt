/*
 * Decodes a product list with paging info, and each field falls back to its default when its key
 * is missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.pay.svip.SvipProductResponse")
data class SvipProductResponse(
    val products: List<SvipProductBean> = emptyList(),
    @SerialName("product_uuids") val page: PageBean = PageBean()
)

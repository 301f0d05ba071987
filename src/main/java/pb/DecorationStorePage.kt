package pb

import cb.Decoration
import com.alibaba.fastjson.annotation.JSONField
import ob.DecorationRecord

/**
 * One page of the live decoration store: the page of product uuids in order, with the products,
 * their decorations and the user's records of the decorations already owned beside it.
 */
class DecorationStorePage {
    @JSONField(name = "page")
    var pageInfo: PageInfo = PageInfo()

    @JSONField(name = "products")
    var products: List<DecorationProduct> = emptyList()

    @JSONField(name = "decorations")
    var decorations: List<Decoration> = emptyList()

    @JSONField(name = "records")
    var records: List<DecorationRecord> = emptyList()

    class PageInfo {
        @JSONField(name = "list")
        var list: List<String> = emptyList()

        @JSONField(name = "cursor")
        var nextCursor: String? = null

        @JSONField(name = "hasmore")
        var hasMore: Boolean = false
    }
}

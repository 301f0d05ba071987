package ob

import app.model.page.StringCursorPage
import cb.Decoration
import com.alibaba.fastjson.annotation.JSONField

/**
 * One page of the user's own live decorations: the page of record uuids in order, the records and
 * their decorations, and the uuid of the decoration in use.
 */
class SelfDecorationPage {
    @JSONField(name = "page")
    var page: StringCursorPage = StringCursorPage()

    @JSONField(name = "decorations")
    var decorations: List<Decoration> = emptyList()

    @JSONField(name = "records")
    var records: List<DecorationRecord> = emptyList()

    @JSONField(name = "selected_decoration_uuid")
    var selectedDecorationUuid: String? = null
}

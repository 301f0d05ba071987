package pb

import cb.Decoration
import com.alibaba.fastjson.annotation.JSONField

/** A store item: the product on sale and the decoration it grants. */
class DecorationComposite(
    @JSONField(name = "product")
    var product: DecorationProduct = DecorationProduct(),
    @JSONField(name = "decoration")
    var decoration: Decoration = Decoration(),
)

package pb

import com.alibaba.fastjson.annotation.JSONField

/** A store offer of a live decoration: [price] in keys for [durationDays] days (negative: permanent). */
class DecorationProduct {
    @JSONField(name = "uuid")
    var uuid: String = ""

    @JSONField(name = "decoration_uuid")
    var decorationUuid: String = ""

    @JSONField(name = "price")
    var price: Long = 0

    @JSONField(name = "duration_days")
    var durationDays: Int = -1
}

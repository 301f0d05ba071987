package ob

import com.alibaba.fastjson.annotation.JSONField

/** The user's ownership of one live decoration, until [expireTime] (epoch ms). */
class DecorationRecord {
    @JSONField(name = "uuid")
    var uuid: String = ""

    @JSONField(name = "decoration_uuid")
    var decorationUuid: String = ""

    @JSONField(name = "expire_time")
    var expireTime: Long? = null
}

package cb

import com.alibaba.fastjson.annotation.JSONField
import ob.DecorationRecord

/**
 * A live decoration: an avatar frame ("avatar_widget"), an entrance effect ("appearance_effect"),
 * a mount ("mount") or a seat sound wave ("sound_wave"). [expireTime] (epoch ms) is stamped from
 * the user's record on the self pages; on the store pages the user's record, when there is one, is
 * kept in [ownedRecord].
 */
class Decoration {
    @JSONField(name = "uuid")
    var uuid: String = ""

    @JSONField(name = "type")
    var type: String = ""

    @JSONField(name = "name")
    var name: String = ""

    @JSONField(name = "image_uuid")
    var image: String? = null

    /** The animation resource (the sound wave or mount file). */
    @JSONField(name = "resource_url")
    var resource: String? = null

    @JSONField(name = "expire_time")
    var expireTime: Long? = null

    @JSONField(name = "owned_record")
    var ownedRecord: DecorationRecord? = null
}

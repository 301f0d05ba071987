package requestbody

import com.velvoto.crucio.network.request.JsonRequestParams

/** JSON body that reports a red packet share: {"red_packet_uuid": uuid}, as the api/ DialogApi twin posts it. */
object RedPacketShareBody {
    @JvmStatic
    fun create(redPacketUuid: String): String {
        val params = JsonRequestParams()
        params.put("red_packet_uuid", redPacketUuid)
        return params.toJSONString()
    }
}

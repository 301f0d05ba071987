package unnamed

/** The "api_params" of a weixin order (WeixinOrderResponse): prepayid, partnerid, noncestr, timestamp, sign. */
typealias ApiParamsEntity = WeixinApiParamsEntity

/*
 * Builds purchase and payment HTTP requests for products, Alipay, QQ and Weixin orders, and Weixin
 * contracts. Each function gets its request from ApiUrl.instance, runs it with SkyHttp.execute,
 * and maps the resulting Flow. A reply is either parsed by ResponseParser into a typed response or
 * discarded as Unit. Bodies are sent in one of two ways: form parameters through RequestParams and
 * post(), or a JSON string built with JsonRequestParams and sent with postJson. Create-order calls
 * return an order object, and the matching complete-order calls take back an out_trade_no or a
 * result string.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.AiChatProductResponse as AiProductsResponse
import unnamed.ALiPayOrderResponse as AlipayOrder
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import http.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.QQOrderResponse as QpayOrder
import unnamed.SvipProductBean as SvipProduct
import unnamed.SvipProductResponse
import unnamed.WeixinContractResponse as WeixinContractApply
import unnamed.WeixinOrderResponse as WeixinOrder

object BuyApi {
    /**
     * The reply is parsed as a SvipProductResponse, and only its products list is emitted, so
     * callers never see the wrapper.
     */
    suspend fun svipProducts(): Flow<List<SvipProduct>> = SkyHttp.execute(
        ApiUrl.instance.url("/v12/svip/products").get()
    ).map { ResponseParser.parse(it, SvipProductResponse::class.java).products }

    suspend fun aiChatProducts(): Flow<AiProductsResponse> = SkyHttp.execute(
        ApiUrl.instance.url("/v13/ai/products").get()
    ).map { ResponseParser.parse(it, AiProductsResponse::class.java) }

    /**
     * The extra argument is JSON text. It is parsed with fastjson's JSON.parseObject so it is
     * nested as an object rather than sent as a string. Null or empty extra leaves the key out,
     * and JSON that cannot be parsed fails here, before any request is built.
     */
    suspend fun aiChatPurchase(productUuid: String, extra: String?): Flow<Unit> {
        val params = JsonRequestParams().apply {
            if (!extra.isNullOrEmpty()) {
                put("extra", JSON.parseObject(extra))
            }
        }
        // The product id goes into the URL path, so this JSON body may hold only extra, or be an
        // empty object.
        val request = ApiUrl.instance.url("/v13/ai/products/$productUuid/purchase")
            .postJson(params.toJSONString())
        // The reply body is ignored, and each response is turned into Unit, so the Flow only
        // signals that the request completed.
        return SkyHttp.execute(request).map { }
    }

    /**
     * This form-encoded variant passes extra through as a raw string. The JSON endpoints in this
     * object parse it into an object instead.
     */
    suspend fun walletPurchase(productUuid: String, extraJson: String?): Flow<Unit> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/wallet/purchase").params(RequestParams().apply {
            addString("product_uuid", productUuid)
            if (!extraJson.isNullOrEmpty()) {
                addString("extra", extraJson)
            }
        }).post()
    ).map { }

    /**
     * Unlike aiChatPurchase, product_uuid travels in the JSON body rather than in the path.
     */
    suspend fun alipayCreateOrder(productUuid: String, extra: String?): Flow<AlipayOrder> {
        val params = JsonRequestParams().apply {
            put("product_uuid", productUuid)
            if (!extra.isNullOrEmpty()) {
                put("extra", JSON.parseObject(extra))
            }
        }
        val request = ApiUrl.instance.url("/v11/payment/alipay/create-order")
            .postJson(params.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AlipayOrder::class.java) }
    }

    /**
     * The alipayResult string is sent unchanged under alipay_result, and the reply is discarded.
     */
    suspend fun alipayCompleteOrder(alipayResult: String): Flow<Unit> {
        val params = JsonRequestParams().apply {
            put("alipay_result", alipayResult)
        }
        val request = ApiUrl.instance.url("/v11/payment/alipay/complete-order")
            .postJson(params.toJSONString())
        return SkyHttp.execute(request).map { }
    }

    /**
     * Same form-parameter shape as walletPurchase, but the reply is parsed into a QpayOrder.
     */
    suspend fun qpayCreateOrder(productUuid: String, extra: String?): Flow<QpayOrder> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/qpay/createorder").params(RequestParams().apply {
            addString("product_uuid", productUuid)
            if (!extra.isNullOrEmpty()) {
                addString("extra", extra)
            }
        }).post()
    ).map { ResponseParser.parse(it, QpayOrder::class.java) }

    /**
     * The out_trade_no sent here is the order identifier that the matching create call works with.
     */
    suspend fun qpayCompleteOrder(outTradeNo: String): Flow<Unit> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/qpay/completeorder").params(RequestParams().apply {
            addString("out_trade_no", outTradeNo)
        }).post()
    ).map { }

    /**
     * This endpoint takes only product_uuid and no extra. A successful response is reduced to
     * Unit.
     */
    suspend fun contractPreflight(productUuid: String): Flow<Unit> {
        val request = ApiUrl.instance.url("/svip/contract/preflight").params(RequestParams().apply {
            addString("product_uuid", productUuid)
        }).post()

        return SkyHttp.execute(request).map { }
    }

    suspend fun weixinContractApply(productUuid: String, extra: String?): Flow<WeixinContractApply> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/weixin/contract/apply").params(RequestParams().apply {
            addString("product_uuid", productUuid)
            if (!extra.isNullOrEmpty()) {
                addString("extra", extra)
            }
        }).post()
    ).map { ResponseParser.parse(it, WeixinContractApply::class.java) }

    /**
     * The identifier is posted under the key pre_entrustweb_id, and only completion is reported.
     */
    suspend fun weixinContractDone(preEntrustWebId: String): Flow<Unit> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/weixin/contract/done").params(RequestParams().apply {
            addString("pre_entrustweb_id", preEntrustWebId)
        }).post()
    ).map { }

    suspend fun weixinCreateOrder(productUuid: String, extra: String?): Flow<WeixinOrder> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/weixin/createorder").params(RequestParams().apply {
            addString("product_uuid", productUuid)
            if (!extra.isNullOrEmpty()) {
                addString("extra", extra)
            }
        }).post()
    ).map { ResponseParser.parse(it, WeixinOrder::class.java) }

    suspend fun weixinCompleteOrder(outTradeNo: String): Flow<Unit> = SkyHttp.execute(
        ApiUrl.instance.url("/v1/buy/weixin/completeorder").params(RequestParams().apply {
            addString("out_trade_no", outTradeNo)
        }).post()
    ).map { }

    // weixin v12
    suspend fun weixinV12CreateOrder(
        productUuid: String,
        extra: String?,
    ): Flow<WeixinOrder> = SkyHttp.execute(
        ApiUrl.instance.url("/v12/payment/weixin/orders").postJson(
            JsonRequestParams().apply {
                // This builds the same JSON body as alipayCreateOrder. The reply is parsed into
                // the same WeixinOrder type that the form-based weixinCreateOrder returns.
                put("product_uuid", productUuid)
                if (!extra.isNullOrEmpty()) {
                    put("extra", JSON.parseObject(extra))
                }
            }.toJSONString()
        )
    ).map { ResponseParser.parse(it, WeixinOrder::class.java) }

    /**
     * Like weixinCompleteOrder, this sends out_trade_no, but as a JSON body to the v12
     * verifications path.
     */
    suspend fun weixinV12CompleteOrder(outTradeNo: String): Flow<Unit> = SkyHttp.execute(
        ApiUrl.instance.url("/v12/payment/weixin/verifications").postJson(
            JsonRequestParams().apply {
                put("out_trade_no", outTradeNo)
            }.toJSONString()
        )
    ).map { }
}

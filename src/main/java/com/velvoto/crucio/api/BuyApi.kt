/*
 * Wraps the purchase and payment endpoints as suspend functions. Each one runs a single request
 * through SkyHttpClient.execute and maps the resulting Flow through toApiResponse. Requests take
 * two shapes. The v11, v12 and v13 payment calls send a JSON body through buildWithJson with POST.
 * The v1 and svip contract calls attach a MultipartRequestBuilder form to params and call post().
 * Calls whose response carries data pass it through checkDataNotNull, and the rest emit Unit once
 * toApiResponse has run. fetchSvipProducts is the exception: it hands the unmapped Flow to
 * SvipProductsFlow.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonHolder
import unnamed.JsonObjectBuilder2
import unnamed.MultipartRequestBuilder
import unnamed.ALiPayOrderResponse as AlipayOrderResponse
import unnamed.AiChatProductResponse
import unnamed.QQOrderResponse as QPayOrderResponse
import unnamed.SvipProductBean
import unnamed.SvipProductResponse
import unnamed.WeixinContractResponse
import unnamed.WeixinOrderResponse

/**
 * Holds no fields, so each call builds its request only from its own arguments.
 */
object BuyApi {
    /**
     * 获取支持 AI 聊天的商品列表
     */
    suspend fun aiChatProducts() = SkyHttpClient.execute(
        ApiUrl.buildUri("/v13/ai/products").build()
    ).map { it.toApiResponse<AiChatProductResponse>().checkDataNotNull() }

    /**
     * AI 聊天购买
     * @param productUuid 商品 UUID
     */
    suspend fun aiChatPurchase(productUuid: String, extra: String?) = SkyHttpClient.execute(
        buildJsonObject {
            // The body stays {} when extra is null or empty, because the product is identified
            // only by the UUID in the path.
            if (!extra.isNullOrEmpty()) {
                // extra must be JSON text. It is parsed into a JsonElement and nested as a value,
                // so extra = {"a":1} yields {"extra":{"a":1}} rather than a quoted string.
                // Malformed text makes decodeFromString throw while the request is being built,
                // before execute is reached.
                put("extra", JsonHolder.json.decodeFromString<JsonElement>(extra))
            }
        }.let {
            ApiUrl.buildUri("/v13/ai/products/$productUuid/purchase").buildWithJson(it.toString(), "POST")
        }
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 完成支付宝订单
     * @param alipayResult 支付宝返回结果
     */
    suspend fun alipayCompleteOrder(alipayResult: String) = SkyHttpClient.execute(
        JsonObjectBuilder2().apply { putString("alipay_result", alipayResult) }.toString().let {
            // The alipay result goes in through putString as a plain string field and is not
            // parsed, unlike extra in the JSON create calls.
            ApiUrl.buildUri("/v11/payment/alipay/complete-order").buildWithJson(it, "POST")
        }
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 创建支付宝订单
     * @param productUuid 商品 UUID
     * @param extra 额外信息
     */
    suspend fun alipayCreateOrder(productUuid: String, extra: String?) = SkyHttpClient.execute(
        buildJsonObject {
            put("product_uuid", productUuid)
            if (!extra.isNullOrEmpty()) {
                // Same parse as in aiChatPurchase. For example, productUuid = p1 and extra = [1]
                // give {"product_uuid":"p1","extra":[1]}.
                put("extra", JsonHolder.json.decodeFromString<JsonElement>(extra))
            }
        }.toString().let {
            ApiUrl.buildUri("/v11/payment/alipay/create-order").buildWithJson(it, "POST")
        }
    ).map { it.toApiResponse<AlipayOrderResponse>().checkDataNotNull() }

    /**
     * 签约前预检
     */
    suspend fun contractPreflight(productUud: String) = SkyHttpClient.execute(
        MultipartRequestBuilder().apply { addStringParam("product_uuid", productUud) }.let { form ->
            ApiUrl.buildUri("/svip/contract/preflight").apply { params = form }.post()
        }
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 完成 QPAY 订单
     */
    suspend fun qpayCompleteOrder(outTradeNo: String) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/buy/qpay/completeorder").apply {
            // The form is assigned to params before post(), so the request carries out_trade_no as
            // its only form field.
            params = MultipartRequestBuilder().apply { addStringParam("out_trade_no", outTradeNo) }
        }.post()
    ).map { it.toApiResponse<QPayOrderResponse>().checkDataNotNull() }

    /**
     * 创建 QPAY 订单
     */
    suspend fun qpayCreateOrder(productUud: String, extra: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/buy/qpay/createorder").apply {
            params = MultipartRequestBuilder().apply {
                addStringParam("product_uuid", productUud)
                // Form calls send extra as raw text without parsing it. They leave the field out
                // entirely when it is null or empty, so such a call sends only product_uuid.
                if (!extra.isNullOrEmpty()) {
                    addStringParam("extra", extra)
                }
            }
        }.post()
    ).map { it.toApiResponse<QPayOrderResponse>().checkDataNotNull() }

    /**
     * 获取订阅商品
     */
    suspend fun svipProducts() = SkyHttpClient.execute(
        ApiUrl.buildUri("/v12/svip/products").build()
    ).map { it.toApiResponse<SvipProductResponse>().checkDataNotNull() }

    /**
     * 获取订阅商品，按 product_uuids 的顺序，并关联首期扣款商品（SvipProductsFlow）
     */
    suspend fun fetchSvipProducts(): Flow<List<SvipProductBean>> = SvipProductsFlow(
        SkyHttpClient.execute(ApiUrl.buildUri("/v12/svip/products").build())
    )

    /**
     * 钱包购买
     */
    suspend fun walletPurchase(productUud: String, extra: String?) = SkyHttpClient.execute(
        MultipartRequestBuilder().apply {
            // Same form-building pattern as qpayCreateOrder. The reply is only passed through
            // toApiResponse and then replaced with Unit.
            addStringParam("product_uuid", productUud)
            if (!extra.isNullOrEmpty()) {
                addStringParam("extra", extra)
            }
        }.let { form ->
            ApiUrl.buildUri("/v1/buy/wallet/purchase").apply { params = form }.post()
        }
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 完成微信订单
     */
    suspend fun weixinCompleteOrder(outTradeNo: String) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/buy/weixin/completeorder").apply {
            params = MultipartRequestBuilder().apply { addStringParam("out_trade_no", outTradeNo) }
        }.post()
    ).map { it.toApiResponse<WeixinOrderResponse>().checkDataNotNull() }

    /**
     * 申请签约
     */
    suspend fun weixinContractApply(productUud: String, extra: String?) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/buy/weixin/contract/apply").apply {
            params = MultipartRequestBuilder().apply {
                addStringParam("product_uuid", productUud)
                if (!extra.isNullOrEmpty()) {
                    addStringParam("extra", extra)
                }
            }
        }.post()
    ).map { it.toApiResponse<WeixinContractResponse>().checkDataNotNull() }

    /**
     * 签约完成
     */
    suspend fun weixinContractDone(preEntrustwebId: String) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v1/buy/weixin/contract/done").apply {
            // The form carries the single field pre_entrustweb_id, and the call emits Unit once
            // toApiResponse has processed the reply.
            params = MultipartRequestBuilder().apply { addStringParam("pre_entrustweb_id", preEntrustwebId) }
        }.post()
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 创建微信订单
     */
    suspend fun weixinCreateOrder(productUud: String, extra: String?) = SkyHttpClient.execute(
        MultipartRequestBuilder().apply {
            // This v1 order is sent as a form. weixinV12CreateOrder targets a different endpoint
            // with a JSON body and parsed extra, yet both decode WeixinOrderResponse.
            addStringParam("product_uuid", productUud)
            if (!extra.isNullOrEmpty()) {
                addStringParam("extra", extra)
            }
        }.let { form ->
            ApiUrl.buildUri("/v1/buy/weixin/createorder").apply { params = form }.post()
        }
    ).map { it.toApiResponse<WeixinOrderResponse>().checkDataNotNull() }

    /**
     * 完成微信订单 v12
     */
    suspend fun weixinV12CompleteOrder(outTradeNo: String) = SkyHttpClient.execute(
        ApiUrl.buildUri("/v12/payment/weixin/verifications").buildWithJson(
            JsonObjectBuilder2().apply { putString("out_trade_no", outTradeNo) }.toString(), "POST"
        )
    ).map { it.toApiResponse<Unit>(); Unit }

    /**
     * 创建微信订单 v12
     * @param productUud 商品 UUID
     * @param extra 额外信息
     */
    suspend fun weixinV12CreateOrder(productUud: String, extra: String?) = SkyHttpClient.execute(
        buildJsonObject {
            // JSON counterpart of weixinCreateOrder. Here extra is parsed as in alipayCreateOrder,
            // so text that the form variant accepts as a plain string must be valid JSON in this
            // call.
            put("product_uuid", productUud)
            if (!extra.isNullOrEmpty()) {
                put("extra", JsonHolder.json.decodeFromString<JsonElement>(extra))
            }
        }.toString().let {
            ApiUrl.buildUri("/v12/payment/weixin/orders").buildWithJson(it, "POST")
        }
    ).map { it.toApiResponse<WeixinOrderResponse>().checkDataNotNull() }
}

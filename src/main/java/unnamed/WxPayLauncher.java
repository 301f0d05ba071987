/*
 * Builds a pay request from server-issued order fields and sends it through the SDK api inherited
 * from PayUtilBase. It returns false without sending if the api is not registered, is null, or no
 * info is given.
 */
package unnamed;

import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WxPayLauncher extends PayUtilBase {
    public boolean startPay(WeixinApiParamsEntity wxPayInfo) {
        if (!this.registered || this.api == null || wxPayInfo == null) {
            return false;
        }

        PayReq request = new PayReq();

        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.sign = wxPayInfo.getSign();

        if (api != null) {
            api.sendReq(request);
        }

        // True only means the request was handed to sendReq, not that payment went through.
        return true;
    }
}

// Stand-in for the QQ wallet pay SDK (not served by any registry): a pay response; unpaid unless retCode is 0.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public boolean isSuccess() {
        return retCode == 0;
    }
}

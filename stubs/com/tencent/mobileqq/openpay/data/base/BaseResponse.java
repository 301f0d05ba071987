// Stand-in for the QQ wallet pay SDK (not served by any registry): a response from QQ wallet.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode = -1;
    public String retMsg;
}

/*
 * Order request pairing the nested payment parameters with the out_trade_no string.
 */
package model.payment;

import com.alibaba.fastjson.annotation.JSONField;

public class PaymentOrderRequest {

  @JSONField(name = "api_params")
  public PaymentApiParams apiParams;

  @JSONField(name = "out_trade_no")
  public String outTradeNo;
}

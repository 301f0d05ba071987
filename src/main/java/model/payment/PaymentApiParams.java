/*
 * fastjson model of the parameter set for a payment call, with keys kept in camelCase as in the
 * JSON; timestamp is the only numeric field, all others are strings.
 */
package model.payment;

import com.alibaba.fastjson.annotation.JSONField;

public class PaymentApiParams {

  @JSONField(name = "pubAcc")
  public String pubAcc;

  @JSONField(name = "bargainorId")
  public String bargainorId;

  @JSONField(name = "serialNumber")
  public String serialNumber;

  @JSONField(name = "nonce")
  public String nonce;

  @JSONField(name = "timestamp")
  public long timestamp;

  @JSONField(name = "tokenId")
  public String tokenId;

  @JSONField(name = "sig")
  public String sig;

  @JSONField(name = "pubAccHint")
  public String pubAccHint;
}

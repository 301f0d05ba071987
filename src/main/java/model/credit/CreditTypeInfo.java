/*
 * JSON model for one credit type, mapped by fastjson from snake_case keys; price is a long, while
 * the preset amounts and maximum amount are ints.
 */
package model.credit;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CreditTypeInfo {

  @JSONField(name = "uuid")
  public String uuid;

  @JSONField(name = "credit_type")
  public String creditType;

  @JSONField(name = "name")
  public String name;

  @JSONField(name = "price")
  public long price;

  @JSONField(name = "preset_amounts")
  public List<Integer> presetAmounts;

  @JSONField(name = "maximum_amount")
  public int maximumAmount;

  @JSONField(name = "thumb_image_uuid")
  public String thumbImageUuid;
}

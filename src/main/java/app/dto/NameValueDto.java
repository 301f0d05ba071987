/*
 * JSON name/value string pair, held as settingName and settingValue.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class NameValueDto {
    @JSONField(name = "name")
    public String settingName;
    @JSONField(name = "value")
    public String settingValue;
}

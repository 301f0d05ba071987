/*
 * Maps JSON id and name onto the itemId and itemName strings.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class IdNameDto {
    @JSONField(name = "id")
    public String itemId;
    @JSONField(name = "name")
    public String itemName;
}

/*
 * JSON type and name strings, with type held in the kind field; the no-arg constructor lets the
 * mapper build empty instances.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class TypeNameDto {
    @JSONField(name = "type")
    public String kind;
    @JSONField(name = "name")
    public String name;


    public TypeNameDto(String type, String name) {
        this.kind = type;
        this.name = name;
    }

    public TypeNameDto() {
    }
}

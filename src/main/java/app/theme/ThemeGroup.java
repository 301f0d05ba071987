/*
 * JSON-mapped theme group that holds a uuid and a display name.
 */
package app.theme;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeGroup {
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "name")
    public String name;
}

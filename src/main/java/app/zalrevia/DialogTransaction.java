/*
 * Records one transaction that moves dialog state from fromVersion to toVersion, with its type and
 * a delta carried as a string.
 */
package app.zalrevia;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogTransaction {
    @JSONField(name = "type")
    public String type;

    @JSONField(name = "from_version")
    public int fromVersion;

    @JSONField(name = "to_version")
    public int toVersion;

    @JSONField(name = "delta")
    public String delta;
}

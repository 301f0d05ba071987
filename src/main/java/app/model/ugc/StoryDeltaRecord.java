/*
 * One delta record for a story, with a numeric type, the versions it goes from and to, and the
 * delta as text.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class StoryDeltaRecord {
    @JSONField(name = "story_uuid")
    public String storyUuid;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "from_version")
    public int fromVersion;
    @JSONField(name = "to_version")
    public int toVersion;
    @JSONField(name = "delta")
    public String delta;
}

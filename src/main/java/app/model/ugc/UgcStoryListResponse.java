/*
 * A list of stories plus the uuid of the current story, which is null when absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UgcStoryListResponse {
    @JSONField(name = "ugc_stories")
    public List<UgcStory> ugcStories = Collections.emptyList();
    @JSONField(name = "current_ugc_story_uuid")
    public String currentUgcStoryUuid;
}

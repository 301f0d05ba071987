/*
 * Rules for showing ad dialogs, read from JSON. The two boxed Integers stay null when absent,
 * while the primitive int fields fall back to 0.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogRules {
    @Nullable
    @JSONField(name = "show_after_story_index")
    public Integer showAfterStoryIndex;
    @Nullable
    @JSONField(name = "show_per_story")
    public Integer showPerStory;
    @JSONField(name = "dialog_count_per_time")
    public int dialogCountPerTime;
    @JSONField(name = "maximum_show_times")
    public int maximumShowTimes;
    @JSONField(name = "start_offset")
    public int startOffset;
    @JSONField(name = "prevent_show_after_last")
    public int preventShowAfterLast;
}

/*
 * Reports the ending state of a dialog. Version, success flag and goal are boxed so that null
 * marks a value the JSON left out, and inStreamResponse defaults to false.
 */
package app.zalrevia;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogEndingState {
    @Nullable
    @JSONField(name = "current_version")
    public Integer currentVersion;

    @Nullable
    @JSONField(name = "is_successful_ending")
    public Boolean successfulEnding;

    @Nullable
    @JSONField(name = "goal")
    public String goal;

    @JSONField(name = "in_stream_response")
    public boolean inStreamResponse = false;
}

/*
 * Fastjson bean for one AI image record: identifiers, a status string, an optional prompt, a
 * failure message and a style. The status checks compare exact lowercase literals, so a null or
 * differently cased status is neither failed nor pending.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class AiImage {
    
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "status")
    public String status;

    @JSONField(name = "prompt")
    @Nullable
    public String prompt;

    @JSONField(name = "failure_message")
    @Nullable
    public String failureMessage;

    @JSONField(name = "image_uuid")
    public String imageUuid;
     
    @JSONField(name = "style")
    @Nullable
    public ImageStyle style;

    /**
     * Excluded from JSON both ways so fastjson does not treat these is-getters as failed or
     * pending properties.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isFailed() {
        return "failed".equals(this.status);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isPending() {
        return "pending".equals(this.status);
    }
}

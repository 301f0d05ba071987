/*
 * Holds expedite progress state: two flags, header and time texts, and an ordered list of progress
 * steps.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ExpediteProgress {
    @JSONField(name = "allow_expediting")
    public boolean allowExpediting;
    /**
     * This key is camelCase, unlike the others, so the JSON must spell it exactly hasExpedited to
     * fill the field.
     */
    @JSONField(name = "hasExpedited")
    public boolean hasExpedited;
    @JSONField(name = "header_text")
    public String headerText;
    @JSONField(name = "progress")
    public List<ProgressStep> progress = Collections.emptyList();
    @JSONField(name = "time_text")
    public String timeText;
}

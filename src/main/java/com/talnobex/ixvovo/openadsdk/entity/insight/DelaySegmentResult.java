package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;

/**
 * One time segment of an ad's delayed-interaction plan, bound from JSON by the snake_case names in
 * FieldAlias: the segment covers [start, end) in milliseconds since the ad was shown, with the
 * shake sensitivity, the first-shake type and the jump type that apply inside it.
 */
public class DelaySegmentResult implements Serializable {
    public static final long serialVersionUID = 1L;

    @FieldAlias(name = "start")
    public long start;

    @FieldAlias(name = "end")
    public long end;

    @FieldAlias(name = "sensitivity")
    public String sensitivity;

    @FieldAlias(name = "afexs_type")
    public String afexsType;

    @FieldAlias(name = "ajdcs_type")
    public int ajdcsType;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getAfexsType() {
        return afexsType;
    }

    public void setAfexsType(String afexsType) {
        this.afexsType = afexsType;
    }

    public int getAjdcsType() {
        return ajdcsType;
    }

    public void setAjdcsType(int ajdcsType) {
        this.ajdcsType = ajdcsType;
    }
}

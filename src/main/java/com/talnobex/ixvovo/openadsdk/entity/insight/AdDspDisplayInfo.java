package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;

/**
 * How the ad's source (DSP) is shown: its id, the name put before the ad label and its logo,
 * bound from JSON by the snake_case names in FieldAlias.
 */
public class AdDspDisplayInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    @FieldAlias(name = "dsp_id")
    public String dspId;

    @FieldAlias(name = "display_name")
    public String displayName;

    @FieldAlias(name = "logo")
    public String logo;

    public String getDspId() {
        return dspId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogo() {
        return logo;
    }
}

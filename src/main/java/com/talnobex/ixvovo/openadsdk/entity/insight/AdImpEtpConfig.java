package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;

/** ETP settings for one kind of creative (video or image): how long an impression must last. */
public class AdImpEtpConfig implements Serializable {
    public static final long serialVersionUID = 1L;

    @FieldAlias(name = "duration_etp")
    public int durationEtp;

    public int getDurationEtp() {
        return durationEtp;
    }
}

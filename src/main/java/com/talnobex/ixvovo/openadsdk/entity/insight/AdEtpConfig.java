package com.talnobex.ixvovo.openadsdk.entity.insight;

import com.talnobex.ixvovo.openadsdk.json.annotation.FieldAlias;

import java.io.Serializable;

/** An ad's ETP (effective impression) settings: the switch and the video and image durations. */
public class AdEtpConfig implements Serializable {
    public static final long serialVersionUID = 1L;

    @FieldAlias(name = "etp_switch")
    public boolean etpSwitch;

    @FieldAlias(name = "video_imp_etp")
    public AdImpEtpConfig videoImpEtp;

    @FieldAlias(name = "image_imp_etp")
    public AdImpEtpConfig imageImpEtp;

    public boolean isEtpSwitch() {
        return etpSwitch;
    }

    public AdImpEtpConfig getVideoImpEtp() {
        return videoImpEtp;
    }

    public AdImpEtpConfig getImageImpEtp() {
        return imageImpEtp;
    }
}

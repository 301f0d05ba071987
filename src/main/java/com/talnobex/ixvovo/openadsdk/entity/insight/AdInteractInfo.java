package com.talnobex.ixvovo.openadsdk.entity.insight;

import java.io.Serializable;

/**
 * Shake interaction settings of one ad. The values stay strings as delivered: shake and
 * twoWayShake are "1" when on, the sensitivities are parsed by AdUtils.parseFloatOrZero.
 */
public class AdInteractInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    public String shake;
    public String twoWayShake;
    public String sensitivity;
    public String firstSensitivity;

    public String getShake() {
        return shake;
    }

    public String getTwoWayShake() {
        return twoWayShake;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public String getFirstSensitivity() {
        return firstSensitivity;
    }
}

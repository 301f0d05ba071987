package com.talnobex.ixvovo.openadsdk.entity.insight;

import java.io.Serializable;

/**
 * The mini program an ad may open. The ad only holds it; no field of it is read in this tree.
 */
public class AdMiniAppInfo implements Serializable {
    public static final long serialVersionUID = 1L;
}

// Stand-in for the Alipay security SDK's error codes (not served by any registry): the codes its callers raise.
package com.alipay.alipaysecuritysdk.common.exception;

public enum APSecExceptionEnums {
    /** The scene-risk answer could not be built. */
    SCENE_RISK_BUILD_RESULT_ERR
}

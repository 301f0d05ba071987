// Stand-in for the Alipay security SDK's feature switches (not served by any registry): the switches its callers
// ask ReportHelper.isEnabled about; all are off in this build.
package com.alipay.alipaysecuritysdk.modules.crypto;

public enum SecFeature {
    /** The soft-TEE OTP check. */
    STEE_VM_OTP
}

// Stand-in for the Alipay security SDK's session state (not served by any registry): SdkContext creates one; nothing
// reads it.
package com.alipay.alipaysecuritysdk.modules.crypto;

public class SessionState {
}

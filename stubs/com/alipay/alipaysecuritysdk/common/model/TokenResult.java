// Stand-in for the Alipay security SDK's device-token answer (not served by any registry): the engine is unavailable
// in this build, so no token is ever produced.
package com.alipay.alipaysecuritysdk.common.model;

public class TokenResult {
}

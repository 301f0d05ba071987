// Stand-in for the Alipay security SDK's network reporter implementation (not served by any registry): the one SdkContext
// creates; it collects nothing.
package com.alipay.alipaysecuritysdk.modules.crypto;

public class NetworkReporterImpl implements NetworkReporter {
}

// Stand-in for the Baidu OAuth SDK's result base (not served by any registry).
package com.baidu.oauth.sdkbqt.result;

public class OauthResult {
}

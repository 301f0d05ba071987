/*
 * Abstract base that implements the OAuth SDK callback interface and overrides none of its
 * methods.
 */
package unnamed;

import com.baidu.oauth.sdkbqt.callback.OauthCallback;

public abstract class AbstractOauthCallback implements OauthCallback {
}

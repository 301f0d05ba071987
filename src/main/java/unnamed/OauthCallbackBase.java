package unnamed;

import com.baidu.oauth.sdkbqt.callback.OauthCallback;

/**
 * Abstract base so subclasses implement only the OauthCallback methods they need.
 */
public abstract class OauthCallbackBase implements OauthCallback {
}

/*
 * Sets up the WeChat open SDK. initWxApi keeps the newest context and returns at once after an
 * earlier success. Otherwise it records the package's fileprovider authority, creates the API, and
 * registers the app id only when WeChat is installed.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtilBase {
    public IWXAPI api;
    public Context context;
    public String fileProviderAuthority;
    public boolean registered;
    public boolean wxReady;

    public final boolean initWxApi(Context context) {
        this.context = context;
        if (this.api != null && this.wxReady && this.registered) {
            return true;
        }
        this.fileProviderAuthority = ComposeUtils.concat(context.getPackageName(), ".fileprovider");
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.api = createWXAPI;
        if (createWXAPI.isWXAppInstalled()) {
            this.registered = true;
            this.wxReady = true;
            this.api.registerApp("YOUR_WECHAT_APP_ID");
            return true;
        }
        // The new API stays stored with both flags false, so the next call creates it again.
        return false;
    }
}

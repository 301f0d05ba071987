/*
 * Mutable builder whose public fields are set directly and then passed, with a Context, into a new
 * HuaweiPushRequest.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class HuaweiPushRequestBuilder {
    public final ArrayList _interceptors = new ArrayList();
    public final HashMap _headers = new HashMap();
    public String url;
    public PushEnvironment mode = PushEnvironment.DEFAULT;
    public InputStream inputStream = null;

    /**
     * url and inputStream stay null unless assigned; the builder's own header map and interceptor
     * list objects are handed over.
     */
    public final HuaweiPushRequest build(Context context) {
        return new HuaweiPushRequest(context, this.url, this.mode, this.inputStream, this._headers, this._interceptors, null);
    }
}

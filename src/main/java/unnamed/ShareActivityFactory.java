package unnamed;

import kotlin.jvm.functions.Function0;

import li.etc.skyshare.ShareActivity;
import li.etc.skyshare.ShareActivity.QqShareListener;
import li.etc.skyshare.ShareActivity.WeiboShareCallback;
import li.etc.skyshare.ShareActivity.WeixinShareCallback;

/**
 * Creates a share callback for one platform on demand, bound to a ShareActivity. Kind 0 builds a
 * QqShareListener, 1 a WeixinShareCallback, and any other value a WeiboShareCallback. Each invoke
 * returns a new object tied to the same activity.
 */
public final class ShareActivityFactory implements Function0 {
    public final byte kind;
    public final ShareActivity activity;

    public ShareActivityFactory(ShareActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // An unknown kind falls through to the Weibo callback rather than failing.
        switch ((int)this.kind) {
            case 0:
                ShareActivity.Companion companion = ShareActivity.Companion;
                return new QqShareListener(activity);
            case 1:
                ShareActivity.Companion companion2 = ShareActivity.Companion;
                return new WeixinShareCallback(activity);
            default:
                ShareActivity.Companion companion3 = ShareActivity.Companion;
                return new WeiboShareCallback(activity);
        }
    }
}

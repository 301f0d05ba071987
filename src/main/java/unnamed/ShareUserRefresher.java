/*
 * Gives the recommended-user share page two no-argument actions on its adapter: kind 0 refreshes
 * it, and any other kind retries it.
 */
package unnamed;

import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareUserRefresher implements Function0 {
    public final ShareRecommendUserPageFragment fragment;
    public final byte kind;

    public ShareUserRefresher(ShareRecommendUserPageFragment shareRecommendUserPageFragment, byte b) {
        this.kind = b;
        this.fragment = shareRecommendUserPageFragment;
    }

    @Override
    public final Object invoke() {
        // The adapter field is read from the fragment on each call, so whichever adapter it holds
        // at invoke time is used.
        switch (this.kind) {
            case 0:
                this.fragment.adapter.refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.adapter.retry();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Handles the render result of a KsFeedAd for one FeedAdHolder. On success it builds the feed view
 * and reports the holder to the outer adapter's callback; on failure it forwards the code and
 * message to that same callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public class FeedAdRenderListener implements KsFeedAd.AdRenderListener {
    public final KsFeedAdAdapter.FeedAdHolder feedState;

    public FeedAdRenderListener(KsFeedAdAdapter.FeedAdHolder feedState) {
        this.feedState = feedState;
    }

    @Override
    public final void onAdRenderSuccess(View adView) {
        KsFeedAdAdapter.FeedAdHolder holder = this.feedState;
        // The context comes from the adapter's stored reference first. When that reference is
        // empty, the rendered view's context is used instead.
        Context context = (Context) holder.outer.contextRef.get();
        if (context == null && adView != null) {
            context = adView.getContext();
        }
        KsFeedAd ksFeedAd = holder.feedAd;
        // With no feed ad or no context, feedView keeps its previous value, yet success is still
        // reported below.
        if (ksFeedAd != null && context != null) {
            holder.feedView = ksFeedAd.getFeedView(context);
        }
        holder.outer.callback.notifyAdSuccess(holder, holder.mGMAd);
    }

    @Override
    public final void onAdRenderFailed(int code, String msg) {
        KsFeedAdAdapter.FeedAdHolder holder = this.feedState;
        holder.outer.callback.notifyAdFailed(code, msg);
    }
}

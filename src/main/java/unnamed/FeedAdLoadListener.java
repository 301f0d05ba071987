/*
 * Adapts the ad SDK's feed-ad load callbacks to a SlotInitializer. Errors go to its callback, and
 * the first non-null ad is wrapped in a FeedAdHolder and handed on.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

  public final SlotInitializer loader;

  public FeedAdLoadListener(SlotInitializer slotInitializer) {
    this.loader = slotInitializer;
  }

  @Override
  public final void onError(int code, String msg) {
    loader.callback.notifyAdFailed(code, msg);
  }

  @Override
  public final void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
    // A null or empty list is reported as failure code 80001, but a list holding only null entries
    // triggers no callback.
    if (adList != null && !adList.isEmpty()) {
      for (KsFeedAd ad : adList) {
        if (ad != null) {
          SlotInitializer.FeedAdHolder holder = loader.new FeedAdHolder(ad, loader.adSlot, loader.slotConfig);
          // Only one ad is used. Both branches return after the first holder, which is either
          // posted to the main thread or handled on the calling thread.
          if (loader.postToMainThread) {
            MainThreadRunner.runOnMainThread(new FeedAdHolderTask(holder));
            return;
          }
          holder.handleLoaded();
          return;
        }
      }
    } else {
      loader.callback.notifyAdFailed(80001, "load成功，list为空");
    }
  }
}

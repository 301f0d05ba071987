/*
 * Turns one target object and a kind byte into a Runnable, so that many different deferred actions
 * can be posted through a single class. run() switches on kind and casts target to the type that
 * branch expects, then either does a short step inline or hands the target to a static method. The
 * inline steps hide a button, post a message to an analytics worker, scroll a chat list to a
 * pending index, tear down a native express ad, and, for every kind above 25, upload stored
 * tracker records in size-limited batches. A target of the wrong type makes the cast throw.
 */
package unnamed;

import android.os.Handler;

import android.view.View;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;

import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;
import com.velvoto.theme.button.AppStyleButton;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdSplashAd;
import com.talnobex.ixvovo.openadsdk.p.a.c$a;
import com.talnobex.ixvovo.openadsdk.view.web.WebViewActivity;
import com.wm.csj.WMInterstitialLoader;
import com.wm.csj.WMRewardVideoLoader;
import com.wm.csj.WMSplashLoader;
import com.wm.csj.utils.AdapterLogUtils;

import talnobex.adapter.ExpressAdAdapter;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;


import li.etc.unicorn.MessageReporter;
import li.etc.unicorn.UnicornAnalytics;

/**
 * The only state is what the constructor received, so an instance may be run repeatedly, and each
 * run reads the target's state afresh.
 */
public final class DispatchRunnable3 implements Runnable {
    public final byte kind;
    public final Object target;

    /**
     * The target comes first and the kind last.
     */
    public DispatchRunnable3(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppStyleButton appStyleButton = (AppStyleButton) this.target;
                // GONE hides the button and also frees its space in the layout.
                appStyleButton.setVisibility(View.GONE);
                return;
            case 1:
                UnicornAnalytics analytics = (UnicornAnalytics) this.target;
                MessageReporter.Worker dispatcher = analytics.messageReporter.getWorker();
                // The handler is fetched and the message sent while holding the worker's monitor,
                // so this post is serialized with any other code that synchronizes on the same
                // worker.
                synchronized (dispatcher) {
                    Handler handler = dispatcher.getHandler();
                    // Only message code 1 is sent. What it triggers is decided by the worker's
                    // handler.
                    handler.sendMessage(handler.obtainMessage(1));
                }
                return;
            case 2:
                // ReportWorker is declared nowhere and no code builds this kind: bound by name as written.
                LibraryLambdasKt.callLibraryLambda("li.etc.unicorn.ReportWorker", "execute", this.target);
                return;
            case 3:
                VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment = (VideoHighlightUgcSelectChatFragment) this.target;
                // The pending index is read from the flow's current value. A negative index, or
                // one at or past the adapter's item count, is treated as nothing to scroll to and
                // left in place.
                int intValue = ((Number) videoHighlightUgcSelectChatFragment.getViewModel().getScrollIndexFlow().getValue()).intValue();
                if (intValue >= 0 && intValue < videoHighlightUgcSelectChatFragment.adapter.getItemCount()) {
                    // Writing -1 clears the request before scrolling, and a negative index is
                    // rejected by the range check above.
                    videoHighlightUgcSelectChatFragment.getViewModel().getScrollIndex().setValue(-1);
                    videoHighlightUgcSelectChatFragment.getBinding().getChatList().scrollToPosition(intValue);
                    return;
                }
                return;
            // Kinds 4 to 25, apart from 21, only cast the target and pass it to a static method.
            // That work runs on whichever thread runs this runnable.
            case 4:
                WMInterstitialLoader.runDestroyInterstitial((WMInterstitialLoader) this.target);
                return;
            case 5:
                WMRewardVideoLoader.dispatchDestroy((WMRewardVideoLoader) this.target);
                return;
            case 6:
                WMSplashLoader.runDestroySplashAd((WMAdSplashAd) this.target);
                return;
            case 7:
                WebViewActivity.f((WebViewActivity) this.target);
                return;
            case 8:
                LibraryLambdasKt.callLibraryLambda("androidx.window.area.WindowAreaControllerImpl", "presentContentOnWindowArea$lambda$2", (WindowAreaPresentationSessionCallback) this.target);
                return;
            case 9:
                LibraryLambdasKt.callLibraryLambda("androidx.window.area.WindowAreaControllerImpl", "transferActivityToWindowArea$lambda$1", (WindowAreaSessionCallback) this.target);
                return;
            case 10:
                LibraryLambdasKt.callLibraryLambda("androidx.window.area.WindowAreaControllerImpl$RearDisplaySessionConsumer", "onSessionFinished$lambda$2", (WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target);
                return;
            case 11:
                com.talnobex.ixvovo.openadsdk.p.a.e.h.a_2.u((com.talnobex.ixvovo.openadsdk.p.a.e.h.a_2) this.target);
                return;
            case 12:
                // The delayed hide-logo step InnerFlowFeedTemplate.onShown posts.
                com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.InnerFlowFeedTemplate.dispatchHideLogo((com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.InnerFlowFeedTemplate) this.target);
                return;
            case 13:
                com.talnobex.ixvovo.openadsdk.p.a.e.h.b.u((com.talnobex.ixvovo.openadsdk.p.a.e.h.b) this.target);
                return;
            case 14:
                com.talnobex.ixvovo.openadsdk.download.c.u((com.talnobex.ixvovo.openadsdk.download.c) this.target);
                return;
            case 15:
                com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.c.T0((com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.c) this.target);
                return;
            case 16:
                com.talnobex.ixvovo.openadsdk.template.rendering.reward.g.c.Y0((com.talnobex.ixvovo.openadsdk.template.rendering.reward.g.c) this.target);
                return;
            case 17:
                c$a.c((c$a) this.target);
                return;
            case 18:
                com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.d.T0((com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.d) this.target);
                return;
            case 19:
                // The coupon query ExposureCallback.onReady runs once the delay-segment session ends.
                com.talnobex.ixvovo.openadsdk.interaction.handler.ExposureCallback.callQueryCouponState((com.talnobex.ixvovo.openadsdk.interaction.handler.ExposureCallback) this.target);
                return;
            case 20:
                com.talnobex.ixvovo.openadsdk.p.a.e.h.e.v((com.talnobex.ixvovo.openadsdk.p.a.e.h.e) this.target);
                return;
            case 21:
                // Destroys the held express ad if there is one, then clears the ad and view
                // references. Any Throwable is caught and logged as a warning with the throwable
                // appended, so teardown never escapes run. If destroy throws, neither reference is
                // cleared.
                ExpressAdAdapter nativeExpressAdapter = (ExpressAdAdapter) this.target;
                String tag = ExpressAdAdapter.TAG;
                try {
                    WMAdNativeExpress nativeExpressAd = nativeExpressAdapter.expressAd;
                    if (nativeExpressAd != null) {
                        nativeExpressAd.destroy();
                        nativeExpressAdapter.expressAd = null;
                    }
                    nativeExpressAdapter.expressView = null;
                    return;
                } catch (Throwable throwable) {
                    AdapterLogUtils.w(ExpressAdAdapter.TAG, StringDecoder.decode("fyqsftt!eftuspz!gbjm-") + throwable);
                    return;
                }
            case 22:
                com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.h.T0((com.talnobex.ixvovo.openadsdk.template.rendering.feed.e.h) this.target);
                return;
            case 23:
                com.dalrilor.fusion.j.e((File) this.target);
                return;
            case 24:
                com.talnobex.ixvovo.openadsdk.download.k.f((com.talnobex.ixvovo.openadsdk.download.k) this.target);
                return;
            case 25:
                com.dalrilor.fusion.q.d((com.dalrilor.fusion.q) this.target);
                return;
            default:
                // Reached for every kind above 25. Loads all stored tracker records and uploads
                // their data through the client. A record is removed from the store only after its
                // upload reports success, so failed records remain for a later run.
                TrackerUploader batchUploader = (TrackerUploader) this.target;
                NumberFormat numberFormat = TrackerUploader.SIZE_FORMAT;
                com.xingin.xhssharesdk.b.r source = batchUploader.source;
                ShareClient recordStore = batchUploader.storeHolder.shareClient;
                ArrayList<TrackerRecord> records = recordStore.loadAll();
                // A null or empty load ends the run without any upload.
                if (records == null || records.isEmpty()) {
                    return;
                }
                // records are sent in batches of at most 1 MB; larger records go alone
                long batchLength = 0;
                ArrayList batchData = new ArrayList();
                ArrayList batchRecords = new ArrayList();
                // Example with records of 600 KB, 300 KB, 200 KB and 2 MB in that order. The first
                // two gather into a 900 KB batch. Adding 200 KB would make 1,126,400 bytes, which
                // is over 1048576, so the 900 KB batch is sent and 200 KB starts a new one. The 2
                // MB record is sent alone at once, and the 200 KB batch goes out after the loop.
                for (TrackerRecord record : records) {
                    byte[] data = record.data;
                    // A record of exactly 1048576 bytes counts as oversized here, while a batch
                    // may total exactly 1048576 under the strict check below.
                    if (data.length >= 1048576) {
                        Object[] logArgs = new Object[4];
                        logArgs[0] = source;
                        ArrayList singleData = new ArrayList();
                        ArrayList singleRecords = new ArrayList();
                        singleData.add(data);
                        singleRecords.add(record);
                        // convert takes a list of byte arrays, and the success flag of the
                        // returned UploadResult decides whether the records are deleted.
                        UploadResult result = batchUploader.client.convert(singleData);
                        logArgs[1] = 1;
                        // Size is logged in kilobytes, dividing by 1024.0 so fractions survive;
                        // for example, 1572864 bytes becomes 1536.0 before formatting.
                        logArgs[2] = numberFormat.format(data.length / 1024.0d) + "KB";
                        logArgs[3] = result;
                        LogHelper.log("%s, uploadData() count=%s length=%s \nresult=%s", logArgs);
                        if (result.success) {
                            recordStore.remove(singleRecords);
                        }
                    } else {
                        // The pending batch is flushed before adding a record that would push it
                        // past 1048576 bytes. An empty batch never triggers this, because any
                        // record reaching here is smaller than that limit.
                        if (data.length + batchLength > 1048576) {
                            Object[] batchLogArgs = new Object[4];
                            batchLogArgs[0] = source;
                            UploadResult batchResult = batchUploader.client.convert(batchData);
                            batchLogArgs[1] = Integer.valueOf(batchRecords.size());
                            StringBuilder sizeBuilder = new StringBuilder();
                            sizeBuilder.append(numberFormat.format(batchLength / 1024.0d));
                            sizeBuilder.append("KB");
                            batchLogArgs[2] = sizeBuilder.toString();
                            batchLogArgs[3] = batchResult;
                            LogHelper.log("%s, uploadData() count=%s length=%s \nresult=%s", batchLogArgs);
                            if (batchResult.success) {
                                recordStore.remove(batchRecords);
                            }
                            // The batch restarts empty, so the current record becomes the first
                            // entry of the next batch.
                            batchData = new ArrayList();
                            batchRecords = new ArrayList();
                            batchLength = 0;
                        }
                        batchLength += data.length;
                        batchData.add(data);
                        batchRecords.add(record);
                    }
                }
                // The final partial batch is sent only when its total length is above zero. The
                // total stays zero when every record went out alone.
                if (batchLength > 0) {
                    Object[] lastLogArgs = new Object[4];
                    lastLogArgs[0] = source;
                    UploadResult lastResult = batchUploader.client.convert(batchData);
                    lastLogArgs[1] = Integer.valueOf(batchRecords.size());
                    StringBuilder lastSizeBuilder = new StringBuilder();
                    lastSizeBuilder.append(numberFormat.format(batchLength / 1024.0d));
                    lastSizeBuilder.append("KB");
                    lastLogArgs[2] = lastSizeBuilder.toString();
                    lastLogArgs[3] = lastResult;
                    LogHelper.log("%s, uploadData() count=%s length=%s \nresult=%s", lastLogArgs);
                    if (lastResult.success) {
                        recordStore.remove(batchRecords);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

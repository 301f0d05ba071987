/*
 * Holds one deferred call as a kind code plus three untyped slots; run() casts the slots to the
 * types that kind expects and performs that one call. Most kinds forward to a static helper, or to
 * a library lambda named by its class and method. A few carry their whole body inline: pushing
 * paging load states into an adapter (3, 17), posting a form and reporting the outcome on the main
 * thread (25), and calling openXhs on an activity that is still reachable (27). Any unlisted kind
 * encodes a tracker event and stores it for upload. The slots are final and set only by the
 * constructors, so each instance runs one fixed call, and a kind given slots of the wrong types
 * fails with ClassCastException at run time.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.facebook.cache.common.CacheKey;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.paging.LoadStates;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView;
import com.google.common.collect.ImmutableMap;
import com.velvoto.crucio.base.tools.ad.gromore.dalrilor.DalriLorCustomInit;
import com.velvoto.crucio.base.tools.ad.gromore.dalrilor.DalriLorCustomInterstitialLoader;
import com.velvoto.crucio.base.tools.ad.gromore.dalrilor.DalriLorCustomNativeLoader;
import com.velvoto.crucio.base.tools.ad.gromore.dalrilor.DalriLorCustomRewardVideoLoader;
import com.velvoto.crucio.feature.message.detail2.adapter.BaseMessage2PagingAdapter;
import com.velvoto.crucio.feature.message.detail2.adapter.MessageDetail2Adapter;
import com.velvoto.crucio.feature.message.detail2.pager.MessagePager;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3BaseSegmentAdapter;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter;
import com.velvoto.crucio.feature.story3.reader.paging.Story3Pager;
import com.talnobex.common.bean.SdkTrackEventBean;
import com.talnobex.common.utils.AppConfigUtil;
import com.talnobex.common.utils.SDKTrackUtils;
import com.wm.csj.WMInterstitialLoader;
import com.wm.csj.WMRewardVideoLoader;
import com.wm.csj.WMSplashLoader;
import com.xingin.xhssharesdk.core.MeltaVelActivity;
import com.xingin.xhssharesdk.log.IShareLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.libpag.PAGFile;
import org.libpag.PAGView;

// Runnable that dispatches to one of several deferred calls, selected by kind.
public final class LoadAdTask implements Runnable {
    /**
     * Chooses the branch of run(): values 0 to 27 have their own case, and every other value falls
     * to the tracker-event default.
     */
    public final byte kind;
    /**
     * Usually the object the chosen call acts on; run() casts it to the type that kind needs.
     */
    public final Object receiver;
    /**
     * Second argument of the chosen call; its type varies by kind (Context, Format, MediaItem,
     * AdSlot, page data and so on).
     */
    public final Object arg;
    /**
     * Third argument of the chosen call; several constructors type it as String because kinds 0
     * and 6 to 9 read a String from it.
     */
    public final Object extra;

    /**
     * Fixes kind 6, so run() passes these three values to DalriLorCustomInit.initSdk in the order
     * extra, arg, receiver.
     */
    public LoadAdTask(String extraIn, Context argIn, DalriLorCustomInit receiverIn) {
        this.kind = 6;
        this.extra = extraIn;
        this.arg = argIn;
        this.receiver = receiverIn;
    }

    @Override
    public final void run() {
        // Every case ends in break, so exactly one call runs per run().
        switch (this.kind) {
            case 0:
                AppConfigUtil.a((AppConfigUtil) receiver, (Context) arg, (String) extra);
                break;
            case 1:
                // Library lambdas are invoked by their class and method name, with the slots
                // passed in the order shown for each kind.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.audio.AudioRendererEventListener$EventDispatcher", "lambda$inputFormatChanged$2", (AudioRendererEventListener.EventDispatcher) receiver, (Format) arg, (DecoderReuseEvaluation) extra);
                break;
            case 2:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.audio.AudioTrackAudioOutput", "lambda$releaseAudioTrackAsync$1", (AudioTrack) receiver, (Handler) arg, (ListenerSet) extra);
                break;
            case 3:
                // Kind 3 publishes a page's load states to the message adapter, then notifies the
                // prepend listeners either now or later, depending on whether the RecyclerView can
                // take updates at this moment.
                BaseMessage2PagingAdapter adapter = (MessageDetail2Adapter) receiver;
                MessagePager.PageData state = (MessagePager.PageData) arg;
                Function0 onComplete = (Function0) extra;
                MutableStateFlow<LoadStates> loadStatesFlow = adapter.getLoadStatesFlow();
                var loadStateNotifier = adapter.getLoadStateNotifier();
                LoadStates loadStates = state.getLoadStates();
                // The state flow is updated first and on every path, so collectors see the new
                // states even when the listener calls are deferred.
                loadStatesFlow.setValue(loadStates);
                RecyclerView recyclerView = adapter.getRecyclerView();
                RecyclerView recyclerView2;
                // Listeners run inline only when a RecyclerView exists, is not computing layout
                // and has scroll state 0 (idle). A null RecyclerView fails the second test, so an
                // adapter without a RecyclerView also takes the deferred path.
                if ((recyclerView == null || !recyclerView.isComputingLayout())
                        && (recyclerView2 = adapter.getRecyclerView()) != null && recyclerView2.getScrollState() == 0) {
                    // Each listener receives only the prepend state, not the whole LoadStates.
                    for (Function1 listener : (CopyOnWriteArrayList<Function1>) adapter.getLoadStateListeners()) {
                        listener.invoke(loadStates.getPrepend());
                    }
                } else {
                    // Deferred path: the prepend state is left in the notifier, and the notifier
                    // is then queued on the main executor as a Runnable.
                    loadStateNotifier.getPendingState().set(loadStates.getPrepend());
                    BaseMessage2PagingAdapter.Companion.getMainExecutor().execute(loadStateNotifier);
                }
                // The completion callback runs on both paths, so on the deferred path it can run
                // before the listeners have been told.
                onComplete.invoke();
                break;
            case 4:
                // Kinds 4 and 5 call BasePreloadManager lambdas with the MediaItem in arg; kind 5
                // passes a Guava Predicate as extra instead of a MediaSource.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onMediaSourceUpdated$9", (BasePreloadManager) receiver, (MediaItem) arg, (MediaSource) extra);
                break;
            case 5:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onCompleted$3", (BasePreloadManager) receiver, (MediaItem) arg, (com.google.common.base.Predicate) extra);
                break;
            case 6:
                DalriLorCustomInit.initSdk((String) extra, (Context) arg, (DalriLorCustomInit) receiver);
                break;
            case 7:
                // Kinds 7 to 9 pass the loader, the Context and the String in that order; kind 6
                // just above passes the String first and the init object last.
                DalriLorCustomInterstitialLoader.loadInterstitial((DalriLorCustomInterstitialLoader) receiver, (Context) arg, (String) extra);
                break;
            case 8:
                DalriLorCustomNativeLoader.startNativeLoad((DalriLorCustomNativeLoader) receiver, (Context) arg, (String) extra);
                break;
            case 9:
                DalriLorCustomRewardVideoLoader.loadRewardVideo((DalriLorCustomRewardVideoLoader) receiver, (Context) arg, (String) extra);
                break;
            case 10:
                // Fresco's BufferedDiskCache.put body (write to the disk cache, then drop the staged
                // image and close it); the fields are the library's own, so its lambda is called.
                LibraryLambdasKt.callLibraryLambda("com.facebook.imagepipeline.cache.BufferedDiskCache",
                        "put$lambda$6$lambda$5", null, (com.facebook.imagepipeline.cache.BufferedDiskCache) receiver,
                        (CacheKey) arg, (com.facebook.imagepipeline.image.EncodedImage) extra);
                break;
            case 11:
                // Kinds 11 and 12 deliver a DRM error or a keys-loaded event to the single
                // DrmSessionEventListener held in arg.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.drm.DrmSessionEventListener$EventDispatcher", "lambda$drmSessionManagerError$2", (DrmSessionEventListener.EventDispatcher) receiver, (DrmSessionEventListener) arg, (Exception) extra);
                break;
            case 12:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.drm.DrmSessionEventListener$EventDispatcher", "lambda$drmKeysLoaded$1", (DrmSessionEventListener.EventDispatcher) receiver, (DrmSessionEventListener) arg, (KeyRequestInfo) extra);
                break;
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 13:
                LibraryLambdasKt.callLibraryLambda("org.libpag.PAGView", "d", (PAGView) receiver, (String) extra, (PAGFile.LoadListener) arg);
                break;
            case 14:
                SDKTrackUtils.dexa((String) extra, (SdkTrackEventBean) receiver, (Context) arg);
                break;
            case 15:
                ScopeTextView.g((ScopeTextView) receiver, (String) extra, (String) arg);
                break;
            case 16:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource", "lambda$setAdPlaybackStates$0", (ServerSideAdInsertionMediaSource) receiver, (Timeline) arg, (ImmutableMap) extra);
                break;
            case 17:
                // Kind 17 is the story reader's simpler form of kind 3: it replaces the load
                // states in the flow and calls the completion callback, with no listener dispatch
                // and no RecyclerView check.
                Story3BaseSegmentAdapter story3SegmentAdapter = (Story3SegmentAdapter) receiver;
                Story3Pager.PageData pageData = (Story3Pager.PageData) arg;
                Function0 function0 = (Function0) extra;
                MutableStateFlow<LoadStates> mutableStateFlow = story3SegmentAdapter.getMutableLoadStates();
                mutableStateFlow.setValue(pageData.getLoadStates());
                function0.invoke();
                break;
            case 18:
                // Kinds 18 and 19 call Util's future helpers: 18 with a source future, the
                // SettableFuture to fill and an AsyncFunction; 19 with a SettableFuture, a
                // Runnable and an untyped value in extra.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.Util", "lambda$transformFutureAsync$2", (com.google.common.util.concurrent.ListenableFuture) receiver, (com.google.common.util.concurrent.SettableFuture) arg, (com.google.common.util.concurrent.AsyncFunction) extra);
                break;
            case 19:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.Util", "lambda$postOrRunWithCompletion$0", (com.google.common.util.concurrent.SettableFuture) receiver, (Runnable) arg, extra);
                break;
            case 20:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener$EventDispatcher", "lambda$inputFormatChanged$2", (VideoRendererEventListener.EventDispatcher) receiver, (Format) arg, (DecoderReuseEvaluation) extra);
                break;
            case 21:
                // Kinds 21 to 23 hand an AdSlot and a MediationCustomServiceConfig to the matching
                // loader's static entry point.
                WMInterstitialLoader.runApplyConfigAndLoad((WMInterstitialLoader) receiver, (AdSlot) arg, (MediationCustomServiceConfig) extra);
                break;
            case 22:
                WMRewardVideoLoader.dispatchLoad((WMRewardVideoLoader) receiver, (AdSlot) arg, (MediationCustomServiceConfig) extra);
                break;
            case 23:
                WMSplashLoader.runApplyConfigAndLoad((WMSplashLoader) receiver, (AdSlot) arg, (MediationCustomServiceConfig) extra);
                break;
            case 24:
                com.talnobex.ixvovo.openadsdk.i.a_2.o((com.talnobex.ixvovo.openadsdk.i.a_2) receiver,
                        (com.talnobex.ixvovo.openadsdk.common.g) arg,
                        (com.talnobex.ixvovo.openadsdk.p.a.d) extra);
                break;
            case 25:
                // Kind 25 posts a form to the URL in extra on whatever thread runs this task. It
                // then reports back through DimenUtils.postToMainThread: kind 18 with the response
                // text on success, kind 19 with the exception on failure.
                String str = (String) extra;
                CallbackAdapter2 callbackAdapter2 = (CallbackAdapter2) receiver;
                ModelHolder modelHolder = (ModelHolder) arg;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (false) {
                        throw (com.xingin.xhssharesdk.l.b) null;
                    }
                    if (false) {
                        throw (com.xingin.xhssharesdk.l.c) null;
                    }
                    // The logger is read each time and may be null; logging is then skipped, but
                    // the request still goes out.
                    IShareLogger logger = DimenUtils.logger;
                    if (logger != null) {
                        logger.d("MeltaVel_NetworkManager", "Post start, url is " + str);
                    }
                    // The form body comes from callbackAdapter2.buildHashParams(), and the
                    // response string is logged and passed on unchanged.
                    final String postForm = DimenUtils.postForm(str, callbackAdapter2.buildHashParams());
                    IShareLogger endLogger = DimenUtils.logger;
                    if (endLogger != null) {
                        endLogger.d("MeltaVel_NetworkManager", "Post end, response is ".concat(postForm));
                    }
                    DimenUtils.postToMainThread(new AppListCheckTask(modelHolder, postForm, (byte) 18));
                } catch (IOException e) {
                    IShareLogger logger = DimenUtils.logger;
                    if (logger != null) {
                        logger.w("MeltaVel_NetworkManager", "IOException!", e);
                    }
                    DimenUtils.postToMainThread(new AppListCheckTask(modelHolder, e, (byte) 19));
                } catch (com.xingin.xhssharesdk.l.b e2) {
                    IShareLogger logger = DimenUtils.logger;
                    if (logger != null) {
                        logger.w("MeltaVel_NetworkManager", "Network Error!", e2);
                    }
                    DimenUtils.postToMainThread(new AppListCheckTask(modelHolder, e2, (byte) 19));
                } catch (com.xingin.xhssharesdk.l.c e3) {
                    IShareLogger logger = DimenUtils.logger;
                    if (logger != null) {
                        logger.w("MeltaVel_NetworkManager", "Invalid Params!", e3);
                    }
                    DimenUtils.postToMainThread(new AppListCheckTask(modelHolder, e3, (byte) 19));
                }
                break;
            case 26:
                com.talnobex.ixvovo.openadsdk.net.c.d((com.talnobex.ixvovo.openadsdk.net.c) receiver,
                        (com.talnobex.ixvovo.openadsdk.net.b) arg, (com.talnobex.ixvovo.openadsdk.net.d) extra);
                break;
            case 27:
                // Kind 27 calls openXhs with the session id and Uri only if the owner's activity
                // reference still yields an activity; when it yields null, the task does nothing.
                MeltaVelHandler.OpenXhsTask callback = (MeltaVelHandler.OpenXhsTask) receiver;
                String sessionId = (String) extra;
                Uri uri = (Uri) arg;
                MeltaVelActivity meltaVelActivity = (MeltaVelActivity) callback.owner.activityRef.get();
                if (meltaVelActivity != null) {
                    meltaVelActivity.openXhs(sessionId, uri);
                    break;
                }
                break;
            default:
                // The default branch (any kind outside 0 to 27) wraps the event detail and
                // TrackerManager in a TrackerEvent. It then encodes that as a TrackerEnvelope of
                // two messages, serializes the envelope to bytes and stores the bytes for upload.
                TrackerEventCache trackerEventCache = (TrackerEventCache) receiver;
                TrackerEventDetail trackerEventDetail = (TrackerEventDetail) arg;
                TrackerEvent trackerEvent = new TrackerEvent(trackerEventDetail, (TrackerManager) extra);
                LogHelper.log("%s ,track() TrackerEvent=%s", trackerEventCache.trackerType, trackerEvent);
                // App, device, user, network and environment data go into a SharePayload. Every
                // string read from the event turns null into an empty string; fields 4, 5 and 11
                // are always empty, and field 8 is always the literal Android.
                com.xingin.xhssharesdk.a.k.a_2 aVar = (SharePayload.Builder) SharePayload.DEFAULT_INSTANCE.j();
                TrackerEventApp trackerEventApp = trackerEvent.app;
                byte b = trackerEventApp.appIdBiz;
                aVar.g();
                ((SharePayload) aVar.b).kind_ = b;
                String appVersionName = trackerEventApp.appVersionName;
                aVar.g();
                ((SharePayload) aVar.b).field2Text_ = appVersionName == null ? "" : appVersionName;
                String valueOf = String.valueOf(trackerEventApp.appVersionCode);
                aVar.g();
                ((SharePayload) aVar.b).field3Text_ = valueOf == null ? "" : valueOf;
                aVar.g();
                ((SharePayload) aVar.b).field4Text_ = "";
                aVar.g();
                ((SharePayload) aVar.b).field5Text_ = "";
                TrackerEventDetail trackerEventDetail2 = trackerEvent.event;
                // The realtime flag selects the platform name: true passes 1 to
                // DimenUtils.platformName, false passes 0.
                String platformName = DimenUtils.platformName(trackerEventDetail2.realtime ? 1 : 0);
                aVar.g();
                ((SharePayload) aVar.b).field6Text_ = platformName;
                TrackerEventDevice deviceInfo = trackerEvent.device;
                String deviceId = deviceInfo.deviceId;
                aVar.g();
                ((SharePayload) aVar.b).field7Text_ = deviceId == null ? "" : deviceId;
                aVar.g();
                ((SharePayload) aVar.b).field8Text_ = "Android";
                String osVersion = deviceInfo.osVersion;
                aVar.g();
                ((SharePayload) aVar.b).field9Text_ = osVersion == null ? "" : osVersion;
                String valueOf2 = String.valueOf(deviceInfo.sdkInt);
                aVar.g();
                ((SharePayload) aVar.b).field10Text_ = valueOf2 == null ? "" : valueOf2;
                aVar.g();
                ((SharePayload) aVar.b).field11Text_ = "";
                aVar.g();
                ((SharePayload) aVar.b).level_ = 0;
                String manufacturer = deviceInfo.manufacturer;
                aVar.g();
                ((SharePayload) aVar.b).field12Text_ = manufacturer == null ? "" : manufacturer;
                String model = deviceInfo.model;
                aVar.g();
                ((SharePayload) aVar.b).field13Text_ = model == null ? "" : model;
                aVar.g();
                ((SharePayload) aVar.b).level_ = 0;
                TrackerEventUser trackerEventUser = trackerEvent.user;
                String userId = trackerEventUser.userId;
                aVar.g();
                ((SharePayload) aVar.b).field15Text_ = userId == null ? "" : userId;
                String userGroupId = trackerEventUser.userGroupId;
                aVar.g();
                ((SharePayload) aVar.b).field16Text_ = userGroupId == null ? "" : userGroupId;
                TrackerNetworkInfo trackerNetworkInfo = trackerEvent.trackerEventNetwork;
                String networkType = trackerNetworkInfo.networkType;
                aVar.g();
                ((SharePayload) aVar.b).field17Text_ = networkType == null ? "" : networkType;
                String ispName = trackerNetworkInfo.ispName;
                aVar.g();
                ((SharePayload) aVar.b).field18Text_ = ispName == null ? "" : ispName;
                String startId = trackerEventApp.startId;
                aVar.g();
                ((SharePayload) aVar.b).field19Text_ = startId == null ? "" : startId;
                TrackerManager trackerManager = trackerEvent.env;
                String sdkName = trackerManager.sdkName;
                aVar.g();
                ((SharePayload) aVar.b).field20Text_ = sdkName == null ? "" : sdkName;
                String sdkVersion = trackerManager.sdkVersion;
                aVar.g();
                ((SharePayload) aVar.b).field21Text_ = sdkVersion == null ? "" : sdkVersion;
                // Release true maps to releaseFlag 1 and count_ 1; release false maps to
                // releaseFlag 2 and count_ 2.
                int releaseFlag = trackerManager.release ? 1 : 2;
                int count;
                if (releaseFlag == 1) {
                    count = 1;
                } else {
                    if (releaseFlag != 2) {
                        throw null;
                    }
                    count = 2;
                }
                aVar.g();
                ((SharePayload) aVar.b).count_ = count;
                SharePayload sharePayload = (SharePayload) aVar.f();
                // The event itself goes into a SharePayloadMessage: type, category, id, sequence,
                // timestamp and attributes.
                com.xingin.xhssharesdk.a.k.a_2 aVar2 = (SharePayloadMessage.Builder) SharePayloadMessage.DEFAULT_INSTANCE.j();
                short s = trackerEventDetail2.eventType;
                aVar2.g();
                ((SharePayloadMessage) aVar2.b).type_ = s;
                byte b2 = trackerEventDetail2.category;
                // Category 0 leaves flags_ untouched, and 1 to 5 shift down by one (3 becomes 2).
                // Category 6 becomes -1. Any other value throws a NullPointerException through
                // throw null, which aborts the task before anything is stored.
                if (b2 != 0) {
                    aVar2.g();
                    SharePayloadMessage sharePayloadMessage = (SharePayloadMessage) aVar2.b;
                    sharePayloadMessage.getClass();
                    int category;
                    if (b2 == 1) {
                        category = 0;
                    } else if (b2 == 2) {
                        category = 1;
                    } else if (b2 == 3) {
                        category = 2;
                    } else if (b2 == 4) {
                        category = 3;
                    } else if (b2 == 5) {
                        category = 4;
                    } else {
                        if (b2 != 6) {
                            throw null;
                        }
                        category = -1;
                    }
                    sharePayloadMessage.flags_ = category;
                }
                String messageEventId = trackerEventDetail2.eventId;
                aVar2.g();
                ((SharePayloadMessage) aVar2.b).url_ = messageEventId == null ? "" : messageEventId;
                int sequence = trackerEventDetail2.sequence;
                aVar2.g();
                ((SharePayloadMessage) aVar2.b).count_ = sequence;
                long timestamp = trackerEventDetail2.timestamp;
                aVar2.g();
                ((SharePayloadMessage) aVar2.b).timestamp_ = timestamp;
                // The attributes are merged into the message's extras with putAll. Depending on
                // the extras' flag, the extras may first be replaced by a new instance (when
                // empty) or a copy (otherwise), and that replacement is stored back on the message
                // so the merge lands on it.
                HashMap hashMap = trackerEventDetail2.attributes;
                aVar2.g();
                SharePayloadMessage sharePayloadMessage3 = (SharePayloadMessage) aVar2.b;
                com.xingin.xhssharesdk.a.q qVar = sharePayloadMessage3.extras_;
                if (!qVar.a) {
                    if (qVar.isEmpty()) {
                        qVar = new com.xingin.xhssharesdk.a.q();
                    } else {
                        qVar = new com.xingin.xhssharesdk.a.q(qVar);
                    }
                    sharePayloadMessage3.extras_ = qVar;
                }
                qVar.putAll(hashMap);
                SharePayloadMessage sharePayloadMessage2 = (SharePayloadMessage) aVar2.f();
                // The envelope pairs the finished event message with the finished payload.
                com.xingin.xhssharesdk.a.k.a_2 aVar3 = (TrackerEnvelope.Builder) TrackerEnvelope.DEFAULT_INSTANCE.j();
                aVar3.g();
                ((TrackerEnvelope) aVar3.b).message = sharePayloadMessage2;
                aVar3.g();
                ((TrackerEnvelope) aVar3.b).payload = sharePayload;
                TrackerEnvelope envelope = (TrackerEnvelope) aVar3.f();
                // Serialization writes into an in-memory buffer. If creating the writer or writing
                // the envelope fails, the error is only printed and the bytes are whatever reached
                // the buffer, possibly none, yet they are still stored below.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                CloseableBase closeableBase = null;
                try {
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    Logger logger = com.xingin.xhssharesdk.a.g.a;
                    closeableBase = new NoOpCloseable(new com.xingin.xhssharesdk.a.g.d(byteArrayOutputStream));
                } catch (FileNotFoundException e4) {
                    e4.printStackTrace();
                }
                if (closeableBase != null) {
                    try {
                        closeableBase.writeMessage(envelope);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // The bytes are stored by inserting a TrackerRecord with id -1 and a null last
                // field. An insert result of 0 or more counts as stored and queues an upload pass
                // (kind 26) on the uploader's executor. A negative result logs failure and queues
                // the record itself (kind 24) on that executor instead.
                if (trackerEventDetail != null) {
                    Object[] objArr = new Object[2];
                    String eventId = trackerEventDetail.eventId;
                    DimenUtils.platformName(trackerEventDetail.realtime ? 1 : 0);
                    // The store log labels entries with the listener's shareType, not with the
                    // trackerType used in the earlier track() log line.
                    ShareClientHolder shareClientHolder = trackerEventCache.listener;
                    long b3 = shareClientHolder.shareClient.insert(new TrackerRecord(-1L, eventId, byteArray, null));
                    objArr[0] = shareClientHolder.shareType;
                    objArr[1] = eventId;
                    if (b3 >= 0L) {
                        LogHelper.log("%s, store() success eventId=%s", objArr);
                        TrackerUploader trackerUploader = trackerEventCache.uploader;
                        trackerUploader.executor.execute(new DispatchRunnable3(trackerUploader, (byte) 26));
                    } else {
                        LogHelper.log("%s, store() fail eventId=%s", objArr);
                        String retryEventId = trackerEventDetail.eventId;
                        TrackerUploader trackerUploader2 = trackerEventCache.uploader;
                        trackerUploader2.executor.execute(new AppListCheckTask(trackerUploader2, new TrackerRecord(-1L, retryEventId, byteArray, null), (byte) 24));
                    }
                }
                break;
        }
    }

    /**
     * The three generic constructors differ only in parameter order and in which slot is typed
     * String. The caller picks kind and must supply slots whose types match that kind's case in
     * run().
     */
    public LoadAdTask(Object receiverIn, String extraIn, Object argIn, byte kindIn) {
        this.kind = kindIn;
        this.receiver = receiverIn;
        this.extra = extraIn;
        this.arg = argIn;
    }

    /**
     * Fully untyped form, used when no slot needs to be a String.
     */
    public LoadAdTask(Object receiverIn, Object argIn, Object extraIn, byte kindIn) {
        this.kind = kindIn;
        this.receiver = receiverIn;
        this.arg = argIn;
        this.extra = extraIn;
    }

    /**
     * Same as the first generic form, with the String leading the parameters.
     */
    public LoadAdTask(String extraIn, Object receiverIn, Object argIn, byte kindIn) {
        this.kind = kindIn;
        this.extra = extraIn;
        this.receiver = receiverIn;
        this.arg = argIn;
    }
}

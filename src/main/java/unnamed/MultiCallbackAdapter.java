/*
 * One adapter class implements many callback interfaces. Each instance captures a target, an
 * argument and a variant byte at construction, and each interface method forwards to one action
 * built from those two values. Methods that serve several actions (accept, applyStyle, onProgress
 * and invoke with one argument) switch on variant to choose the casts and the call. The other
 * methods ignore variant. Most library callbacks are forwarded by name through
 * LibraryLambdasKt.callLibraryLambda, with the owning class, the lambda name, the two captured
 * values and the callback's own arguments. The creator must pair each variant with a target and an
 * argument of the matching types, or the casts throw ClassCastException.
 */
package unnamed;

import android.widget.TextView;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditorKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ThrowingRunnable;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.recyclerview.widget.RecyclerView;

import com.esotericsoftware.spine.android.AndroidSkeletonDrawable;
import com.esotericsoftware.spine.android.utils.AndroidSkeletonDrawableLoader;
import com.velvoto.crucio.feature.comment2.story_dialog.DialogComment2Adapter;
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentViewHolder;
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder;
import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexPageAdapter;
import com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexNewMoment2ViewHolder;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.ProfileMeViewModel;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder;
import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab;
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdapter;
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder;
import com.talnobex.ixvovo.openadsdk.player.ui.InsightPlayerView;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class MultiCallbackAdapter
implements TextViewStyler,
ListenerSet.Event,
ListenerSet.IterationFinishedEvent,
IndexListener,
com.talnobex.ixvovo.openadsdk.media.player.StateListener,
ThrowingRunnable,
Consumer,
SlotTableEditor.VisitSlotsInRememberOrderCallback,
TextRangeScopeMeasurePolicy,
com.talnobex.ixvovo.openadsdk.i.e.c.a_2,
com.ogaclejapan.smarttablayout.BaseSmartTabLayout.e,
AndroidSkeletonDrawableLoader {
    /**
     * Chooses the action in the switching methods. A value that matches no case takes that
     * method's default branch, so an unexpected byte quietly picks the default action instead of
     * failing.
     */
    public final byte variant;
    /**
     * The first captured value, cast in each branch to the receiver of the forwarded call, such as
     * a list adapter, an analytics EventTime or a renderer.
     */
    public final Object target;
    /**
     * The second captured value, passed as the first extra argument of the forwarded call. For the
     * list adapters it is the view holder whose position drives the scroll.
     */
    public final Object argument;

    public MultiCallbackAdapter(Object object, Object object2, byte by2) {
        this.variant = by2;
        this.target = object;
        this.argument = object2;
    }

    /**
     * Passes the captured player, the player that raised the change and the new state to the player view.
     */
    @Override
    public final void onStateChange(com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer state, com.talnobex.ixvovo.openadsdk.media.core.PlayerState info) {
        InsightPlayerView.dispatchStateChange((InsightPlayerView)this.target, (com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer)this.argument, state, info);
    }

    @Override
    public final void a() {
        // This callback takes no input of its own. Both values passed to h come from the
        // constructor, and variant is not checked.
        com.talnobex.ixvovo.openadsdk.p.a.c.h((com.talnobex.ixvovo.openadsdk.p.a.c)this.target, (com.talnobex.ixvovo.openadsdk.common.g)this.argument);
    }

    @Override
    public final void accept(Object object) {
        // Variant 17 replays a downstream-format change to one MediaSourceEventListener with the
        // captured MediaLoadData. Any other variant passes one CuesWithTiming to the subtitle
        // extractor's parse lambda together with the captured AtomicLong.
        switch (this.variant) {
            case 17: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.MediaSourceEventListener$EventDispatcher", "lambda$downstreamFormatChanged$5", (MediaSourceEventListener.EventDispatcher)this.target, (MediaLoadData)this.argument, (MediaSourceEventListener)object);
                return;
            }
            default: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.extractor.text.SubtitleExtractor", "lambda$parseAndWriteToOutput$0", (SubtitleExtractor)this.target, (AtomicLong)this.argument, (CuesWithTiming)object);
                return;
            }
        }
    }

    @Override
    public final void applyStyle(TextView textView, boolean bl) {
        // All four branches follow one rule. When bl is false, the list scrolls to the captured
        // holder's position, and when bl is true nothing happens. Each branch casts the holder to
        // its own view-holder type, so a holder paired with the wrong variant throws
        // ClassCastException.
        switch (this.variant) {
            case 0: {
                CommentThreadPageAdapter adapter = (CommentThreadPageAdapter)this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.argument;
                if (!bl) {
                    // A null RecyclerView or a null layout manager skips the scroll without an
                    // error.
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // getAbsoluteAdapterPosition gives the holder's position in the
                            // adapter. For a holder that is no longer bound it returns
                            // RecyclerView.NO_POSITION, which is -1.
                            layoutManager.scrollToPosition(((CommentThreadViewHolder)holder).getAbsoluteAdapterPosition());
                        }
                    }
                }
                return;
            }
            case 13: {
                DialogComment2Adapter adapter = (DialogComment2Adapter)this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.argument;
                if (!bl) {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(((DialogCommentViewHolder)holder).getAbsoluteAdapterPosition());
                        }
                    }
                }
                return;
            }
            case 22: {
                Story3DialogueCommentAdapter adapter = (Story3DialogueCommentAdapter)this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.argument;
                if (!bl) {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(((Story3DialogueCommentViewHolder)holder).getAbsoluteAdapterPosition());
                        }
                    }
                }
                return;
            }
            default: {
                // This branch calls RecyclerView.scrollToPosition directly instead of going
                // through the layout manager. RecyclerView hands the call to its layout manager,
                // and if none is set it logs an error and returns.
                AlneDexPageAdapter adapter = (AlneDexPageAdapter)this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.argument;
                if (!bl) {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(((AlneDexNewMoment2ViewHolder)holder).getAbsoluteAdapterPosition());
                    }
                }
                return;
            }
        }
    }

    /** A tab click reports the tab index; handled as onProgress. */
    @Override
    public final void a(int n) {
        onProgress(n);
    }

    @Override
    public final void onProgress(int n) {
        // Variant 14 passes the chosen index and the captured tab row to
        // SlotClickCallback.onTabSelected. Any other variant takes the tab at that index from the
        // captured tab data and stores it in the profile view model's aiCharacterTab value.
        switch (this.variant) {
            case 14: {
                SlotClickCallback slotClickCallback = (SlotClickCallback)this.target;
                ModuleRow.MultipleTabRow row = (ModuleRow.MultipleTabRow)this.argument;
                slotClickCallback.onTabSelected(row, n);
                return;
            }
            default: {
                ProfileMeAiCharacterBinder binder = (ProfileMeAiCharacterBinder)this.target;
                ProfileMeAiCharacterTabData tabData = (ProfileMeAiCharacterTabData)this.argument;
                // The binder's callback must be a ProfileMeFragment.AiCharacterCallback, or the
                // cast two lines below throws ClassCastException.
                Object callback = binder.getAiCharacterCallback();
                // n must be a valid index into tabs. An out-of-range index throws from get before
                // the view model is touched.
                ProfileMeAiCharacterTab tab = tabData.tabs.get(n);
                ProfileMeFragment.AiCharacterCallback fragmentCallback = (ProfileMeFragment.AiCharacterCallback)callback;
                ProfileMeFragment fragment = fragmentCallback.getFragment();
                ProfileMeViewModel model = fragment.getProfileViewModel();
                model.getAiCharacterTab().setValue(tab);
                return;
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // Each case replays one analytics event to a single AnalyticsListener. target is the event
        // time, argument is the payload whose type the case names, and object is the listener. Any
        // variant without its own case, such as 4, takes the default branch and casts argument to
        // CueGroup.
        switch (this.variant) {
            case 1: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onPlaybackParametersChanged$47", (AnalyticsListener.EventTime)this.target, (PlaybackParameters)this.argument, (AnalyticsListener)object);
                return;
            }
            case 2: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onTrackSelectionParametersChanged$60", (AnalyticsListener.EventTime)this.target, (TrackSelectionParameters)this.argument, (AnalyticsListener)object);
                return;
            }
            case 3: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onAvailableCommandsChanged$36", (AnalyticsListener.EventTime)this.target, (Player.Commands)this.argument, (AnalyticsListener)object);
                return;
            }
            case 5: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onAudioAttributesChanged$58", (AnalyticsListener.EventTime)this.target, (AudioAttributes)this.argument, (AnalyticsListener)object);
                return;
            }
            case 6: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onMetadata$53", (AnalyticsListener.EventTime)this.target, (Metadata)this.argument, (AnalyticsListener)object);
                return;
            }
            case 7: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onTracksChanged$34", (AnalyticsListener.EventTime)this.target, (Tracks)this.argument, (AnalyticsListener)object);
                return;
            }
            case 8: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDrmKeysLoaded$65", (AnalyticsListener.EventTime)this.target, (KeyRequestInfo)this.argument, (AnalyticsListener)object);
                return;
            }
            case 9: {
                // Variant 9 passes the cues as a plain List to lambda 54, while the default branch
                // passes a CueGroup to lambda 55.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onCues$54", (AnalyticsListener.EventTime)this.target, (List)this.argument, (AnalyticsListener)object);
                return;
            }
            case 10: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onDeviceInfoChanged$61", (AnalyticsListener.EventTime)this.target, (DeviceInfo)this.argument, (AnalyticsListener)object);
                return;
            }
            case 11: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onVideoSizeChanged$59", (AnalyticsListener.EventTime)this.target, (VideoSize)this.argument, (AnalyticsListener)object);
                return;
            }
            default: {
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$onCues$55", (AnalyticsListener.EventTime)this.target, (CueGroup)this.argument, (AnalyticsListener)object);
                return;
            }
        }
    }

    @Override
    public final TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        // Measures a link's text range by forwarding the scope to TextLinkScope's lambda with the
        // captured AnnotatedString.Range, and casts whatever that lambda returns.
        return (TextRangeLayoutMeasureResult) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "textRange$lambda$0", (TextLinkScope)this.target, (AnnotatedString.Range)this.argument, textRangeLayoutMeasureScope);
    }

    // okhttp3.internal.dns.DnsQuery.Factory
    // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
    public final Object newQuery(Object question) {
        // Passes both captured values and the query argument unchanged, and returns the lambda's
        // result without a cast.
        return LibraryLambdasKt.callLibraryLambda("okhttp3.internal.dns.RealDnsCache", "b", this.target, this.argument, question);
    }

    @Override
    public final void run() {
        // Runs the renderer's feed-input-buffer lambda with the captured FormatHolder.
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.mediacodec.MediaCodecRenderer", "lambda$feedInputBuffer$0", (MediaCodecRenderer)this.target, (FormatHolder)this.argument);
    }

    @Override
    public final boolean visit(int n, int n2, Object object) {
        // The slot indices are boxed for the call. The result is unboxed, so a null return would
        // throw NullPointerException.
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.composer.linkbuffer.SlotTableEditorKt", "deactivateGroup$lambda$0", (SlotTableEditor)this.target, (RememberManager)this.argument, n, n2, object);
    }

    @Override
    public final void invoke(Object object, FlagSet flagSet) {
        // ListenerSet calls this for each listener when an iteration of queued events finishes,
        // passing the flags of the events in that batch. It forwards the call to the collector's
        // setPlayer lambda with the captured player.
        LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector", "lambda$setPlayer$0", (DefaultAnalyticsCollector)this.target, (Player)this.argument, (AnalyticsListener)object, flagSet);
    }

    /** Variant 20: the spine skeleton drawable from the captured atlas file and skeleton file. */
    @Override
    public final AndroidSkeletonDrawable load() {
        return AndroidSkeletonDrawable.fromFile((File)this.target, (File)this.argument);
    }
}

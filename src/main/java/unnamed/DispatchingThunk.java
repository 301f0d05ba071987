/*
 * Packs many small no-argument actions into one Function0: the byte variant picks a branch in
 * invoke, and the target is cast to the type that branch expects. Most branches build an adapter,
 * paging source or binder from the target, read one value off it, or run one call and return Unit.
 * The Compose branches pass the target to LibraryLambdasKt.callLibraryLambda with a class name and
 * a method name, then cast what comes back. A target of the wrong type for its variant fails with
 * ClassCastException on the first invoke, not at construction.
 */
package unnamed;

import androidx.compose.foundation.gestures.TrackpadScrollingLogicImpl;
import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.compose.ui.unit.IntRect;

import com.velvoto.compose.theme.ui.refresh.SwipeRefreshState;
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding;
import com.velvoto.crucio.databinding.IncludeStoryPageVerticalBinding;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder;
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.components.StorySharePanelBinder;
import com.velvoto.crucio.feature.story.story.StoryDialogPresenter;
import com.velvoto.crucio.feature.story.story.StoryViewModel;
import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter;
import com.velvoto.crucio.feature.story.story.adapter.StoryTag2Adapter;
import com.velvoto.crucio.feature.story.story.adapter.StoryTagAdapter;
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter;
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository;
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2ViewModel;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterBlockViewHolder;
import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageModel;
import com.velvoto.crucio.feature.story3.recomment_page.paging.Story3RecommendPagingSource;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;
import com.velvoto.crucio.feature.story3.share.Story3SharePanelBinder;
import com.velvoto.crucio.feature.storylist.like.StoryLikePageViewModel;
import com.velvoto.crucio.feature.storylist.like.StoryLikePagingSource;
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLikePageViewHolder;
import com.velvoto.crucio.feature.tag.detail.TagDetailAppbarBinder;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment.ViewModelFactoryHolder;
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.Channel;

import li.etc.media.widget.audiorecord.AudioRecordButton2;

// Shared thunk: the variant selects which action runs on the captured target.
public final class DispatchingThunk implements Function0 {
    public final byte variant;
    /**
     * Typed Object because each variant needs a different receiver, so a caller must pair each
     * variant with the matching target type.
     */
    public final Object target;

    public DispatchingThunk(Object obj, byte b) {
        this.variant = b;
        this.target = obj;
    }

    /**
     * Every call runs its branch again, so variants that build objects return a new instance on
     * each invoke.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Story3RecommendPageModel story3RecommendPageModel = (Story3RecommendPageModel) this.target;
                Story3RecommendPageModel.Companion companion1 = Story3RecommendPageModel.Companion;
                String uuid = story3RecommendPageModel.uuid;
                // A new paging source keyed by the model's uuid, read at the moment invoke runs.
                return new Story3RecommendPagingSource(uuid);
            case 1:
                // The int span count is boxed to Integer to fit the Object return type.
                return ((Story3SegmentFooterBlockViewHolder) this.target).getSpanCount();
            case 2:
                Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
                // The panel callback is an inner-class instance, so the new binder keeps a
                // reference to this activity.
                return new Story3SharePanelBinder(((Story3ShareActivity) this.target).new SharePanelCallback());
            case 3:
                ((StoryAdapter) this.target).clearAdTask();
                return Unit.INSTANCE;
            case 4:
                ((StoryBlockCardsDialog) this.target).blockAdapter.setEnabled(false);
                return Unit.INSTANCE;
            case 5:
                StoryBlockFragment storyBlockFragment = (StoryBlockFragment) this.target;
                StoryUnlockAdapter storyUnlockAdapter = new StoryUnlockAdapter();
                // The listener is an inner class of the fragment, so unlock events on the new
                // adapter lead back to that fragment.
                storyUnlockAdapter.setListener(storyBlockFragment.new StoryBlockListener());
                return storyUnlockAdapter;
            case 6:
                StoryCommentPage2ViewModel storyCommentPage2ViewModel = (StoryCommentPage2ViewModel) this.target;
                String str = storyCommentPage2ViewModel.getCommentUuid();
                // The view model's pager source for this comment's replies.
                return storyCommentPage2ViewModel.new CommentPagingSource(str);
            case 7:
                StoryDetailAboutIntroBinder storyDetailAboutIntroBinder = (StoryDetailAboutIntroBinder) this.target;
                // Variant 1 of IntroBinderLambda serves as the tag callback here and captures the
                // same binder.
                IntroBinderLambda tagLambda = new IntroBinderLambda(storyDetailAboutIntroBinder, (byte) 1);
                return new StoryTag2Adapter(tagLambda);
            case 8:
                AudioRecordButton2 audioRecordButton2 = ((IncludeStoryDialogCommentBottomBarBinding) this.target).recordButton;
                return audioRecordButton2;
            case 9:
                // The cast assumes the bottom bar's callback is a StoryDialogCommentTabFragment;
                // any other callback throws ClassCastException.
                return ((StoryDialogCommentTabFragment) ((StoryDialogCommentBottomBarBinder) this.target).getCallback()).getAudioCallback();
            case 10:
                StoryDataRepository storyDataRepository = ((StoryDialogPresenter) this.target).getViewModel().getStoryRepository();
                List list = storyDataRepository.getStories();
                Integer readIndex = storyDataRepository.getMaxReadIndex();
                // Both values come from the same repository in one call, and the Integer index is
                // stored in the pair without unboxing.
                return new Pair(list, readIndex);
            case 11:
                IncludeStoryPageVerticalBinding includeStoryPageVerticalBinding = ((StoryLikePageViewHolder) this.target).getBinding().storyPageVerticalBinding;
                // A fresh holder is created on each call, so switching its only flag off only
                // affects this view holder's flags.
                FeatureFlags2 featureFlags = new FeatureFlags2.FeatureFlagsHolder().getInstance();
                featureFlags.setEnabled(false);
                // The holder is built on the like page's nested vertical story page binding, not
                // on a new inflation.
                return new StoryPageViewHolder(includeStoryPageVerticalBinding, featureFlags);
            case 12:
                StoryLikePageViewModel storyLikePageViewModel = (StoryLikePageViewModel) this.target;
                StoryLikePageViewModel.Companion companion3 = StoryLikePageViewModel.Companion;
                // The paging source receives the whole view model rather than a single key.
                return new StoryLikePagingSource(storyLikePageViewModel);
            case 13:
                StoryShareActivity.Companion companion4 = StoryShareActivity.Companion;
                // No code builds this kind, and the activity's panel callback has another shape than the binder's: passed as written, bound at run time.
                return new StorySharePanelBinder((StorySharePanelCallback) (Object) ((StoryShareActivity) this.target).new SharePanelCallback());
            case 14:
                return ((StoryViewModel) this.target).getStoryComposite();
            case 15:
                // This and each later Compose branch pass the target as the lambda's receiver
                // argument and cast the returned Object to the type that lambda yields.
                return (androidx.compose.ui.graphics.layer.GraphicsLayer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.style.StyleOuterNode", "drawForShape_ZBVL634$lambda$0", (StyleOuterNode) this.target);
            case 16:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.SubcomposeLayoutKt", "SubcomposeLayout$lambda$3$0", (SubcomposeLayoutState) this.target);
            case 17:
                Function0 sugcSaveCallback = (Function0) this.target;
                SugcPublishActivity.Companion companion5 = SugcPublishActivity.Companion;
                // The toast shows before the callback runs, so the message appears even if the
                // callback then throws.
                ToastUtils.showToast("保存成功");
                sugcSaveCallback.invoke();
                return Unit.INSTANCE;
            case 18:
                // Reads the indicator height state, unboxes it to int and widens it to float; a
                // height of 48 comes back as 48.0f, boxed as Float.
                return ((Number) ((SwipeRefreshState) this.target).getIndicatorHeight().getValue()).intValue() * 1.0F;
            case 19:
                TagDetailAppbarBinder tagDetailAppbarBinder = (TagDetailAppbarBinder) this.target;
                StoryTagAdapter storyTagAdapter = new StoryTagAdapter();
                // Variant 1 of TagDetailAppbarInvoker receives tag clicks for the binder captured
                // here.
                storyTagAdapter.setTagListener(new TagDetailAppbarInvoker(tagDetailAppbarBinder, (byte) 1));
                return storyTagAdapter;
            case 20:
                TagDetailFragment.Companion companion6 = TagDetailFragment.Companion;
                // The binder receives the fragment only through a ViewModelFactoryHolder that
                // wraps it.
                return new TagDetailAppbarBinder(new ViewModelFactoryHolder((TagDetailFragment) this.target));
            case 21:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode", "applySemantics$lambda$3", (TextAnnotatedStringNode) this.target);
            case 22:
                return (androidx.compose.foundation.text.contextmenu.data.TextContextMenuData) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode", "derivedData_delegate$lambda$0", (TextContextMenuToolbarHandlerNode) this.target);
            case 23:
                return (androidx.compose.foundation.text.selection.TextSelectionColors) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextFieldColors", "copy_ejIjP34$lambda$10", (TextFieldColors) this.target);
            case 24:
                // The only (TextDelegate) lambda in TextFieldDelegate.Companion (javap).
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldDelegate$Companion", "notifyFocusedRect$lambda$0", (TextDelegate) this.target);
            case 25:
                return (android.view.inputmethod.BaseInputConnection) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextInputServiceAndroid", "baseInputConnection_delegate$lambda$0", (TextInputServiceAndroid) this.target);
            case 26:
                return (androidx.compose.ui.text.TextLayoutResult) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextLayoutState", "layoutWithNewMeasureInputs_X9ElhV4$lambda$0$0", (TextLayoutState) this.target);
            case 27:
                // Unlike the other Compose branches, the receiver here is an IntRect value rather
                // than a node or a state object.
                return (androidx.compose.ui.unit.IntOffset) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "textRange$lambda$0$2", (IntRect) this.target);
            case 28:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextStringSimpleNode", "applySemantics$lambda$3", (TextStringSimpleNode) this.target);
            default:
                // Variant 29 and every other unlisted value land here with a Channel target, and
                // the result is returned without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.TrackpadScrollingLogicImpl", "sumOrNull$lambda$0", (Channel) this.target);
        }
    }
}

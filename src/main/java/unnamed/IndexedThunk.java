/*
 * Builds or looks up one value from a single target when invoked, with the branch chosen by
 * variant. Most branches make a list adapter, pager adapter or paging source and wire a click
 * listener back to the target. Several branches hand the target to
 * LibraryLambdasKt.callLibraryLambda by class and member name, and the default branch stops auto
 * reading in a reading session. Constructing branches make a new object on every call. The target
 * must be the type that the chosen branch casts it to, or invoke throws ClassCastException.
 */
package unnamed;

import androidx.compose.animation.SharedElement;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.room.SharedSQLiteStatement;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding;
import com.velvoto.crucio.feature.role.card.SelfRoleCardViewModel;
import com.velvoto.crucio.feature.role.card.SelfRoleCardPagingSource;
import com.velvoto.crucio.feature.search.recommend.SearchRecommendFragment;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchBannerAdapter;
import com.velvoto.crucio.ui.search.recommend.adapter.SearchHistoryAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotKeywordAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotStoryAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotTagAdapter;
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotKeywordFragment;
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotStoryFragment;
import com.velvoto.crucio.feature.search.recommend.child.SearchRecommendHotTagFragment;
import com.velvoto.crucio.feature.search.recommend.component.SearchBannerComponent;
import com.velvoto.crucio.feature.search.recommend.component.SearchHistoryComponent;
import com.velvoto.crucio.feature.search.searchresult.SearchResultTabFragment;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultCollectionAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultRemarkAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultUserAdapter;
import com.velvoto.crucio.feature.search.searchresult.searchlist.collection.SearchCollectionFragment;
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment;
import com.velvoto.crucio.feature.search.searchresult.searchlist.user.SearchUserFragment;
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionAdapter;
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionFragment;
import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment;
import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserViewModel;
import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailTagAdapter;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutIntroBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder;
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdapter;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;
import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession;
import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity;
import com.velvoto.crucio.feature.storylist.product.paging.ProfileCollectionPagingSource;
import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageViewModel;
import com.velvoto.theme.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

import li.etc.media.widget.audiorecord.AudioRecordButton2;

public final class IndexedThunk implements Function0 {
    // Selects which of the factories in invoke() runs.
    public final byte variant;
    /**
     * This is the input to every branch, and the type it must have depends on variant; for
     * example, 14 needs a SelfProductPageViewModel and 23 needs a SplashPrivacyFragment.
     */
    public final Object target;

    public IndexedThunk(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.variant;
        Object obj = this.target;
        // Bytes 0 to 28 each have their own branch. Every other value, such as 29, 100 or -1,
        // lands in the default branch and needs a Story3ReadingSession as target.
        switch (b) {
            case 0:
                // The companion's one factory: a controller for the given owner.
                return SavedStateRegistryController.Companion.create((SavedStateRegistryOwner) obj);
            case 1:
                // Hands the node to LibraryLambdasKt.callLibraryLambda along with the owning class
                // and member names as strings, and casts what comes back to Boolean. Cases 3, 13,
                // 16, 17, 20, 21 and 22 follow the same pattern with other target and result
                // types.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Scrollable2DNode", "scrollLogic$lambda$0", (Scrollable2DNode) obj);
            case 2:
                SearchBannerComponent bannerComponent = (SearchBannerComponent) obj;
                SearchBannerAdapter bannerAdapter = new SearchBannerAdapter();
                // The component's item click listener is fetched inside the lambda on each click.
                // So whichever listener the component holds at click time receives the clicked
                // slot's deeplink.
                bannerAdapter.setClickListener(opSlot -> bannerComponent.getItemClickListener().invoke(opSlot.getDeeplink()));
                return bannerAdapter;
            case 3:
                return (androidx.compose.material3.internal.BackEventProgress) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "FullScreenSearchBarLayout_c1T38dM$lambda$0$0", (PredictiveBackState) obj);
            case 4:
                SearchCollectionFragment collectionFragment = (SearchCollectionFragment) obj;
                int collectionStability = SearchCollectionFragment.$stable;
                SearchResultCollectionAdapter collectionAdapter = new SearchResultCollectionAdapter();
                // The dispatcher is bound to the fragment with selector 0; the remark, suggestion
                // and user branches below bind theirs with 3, 4 and 5.
                collectionAdapter.setListener(new CallbackDispatcher(collectionFragment, (byte) 0));
                return collectionAdapter;
            case 5:
                SearchHistoryComponent historyComponent = (SearchHistoryComponent) obj;
                SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
                // Both handlers come from the component's callback, which must be a
                // HistoryComponentCallback or the cast throws. They are read once here, so
                // swapping them on the callback later won't reach this adapter.
                SearchRecommendFragment.HistoryComponentCallback historyComponentCallback = (SearchRecommendFragment.HistoryComponentCallback) historyComponent.getCallback();
                historyAdapter.setOnDeleteClick(historyComponentCallback.getRemoveClickListener());
                historyAdapter.setOnItemClick(historyComponentCallback.getItemClickListener());
                return historyAdapter;
            case 6:
                SearchRecommendHotKeywordFragment keywordFragment = (SearchRecommendHotKeywordFragment) obj;
                SearchHotKeywordAdapter keywordAdapter = new SearchHotKeywordAdapter();
                // The hot keyword, hot story and hot tag adapters each get a callback bound to
                // their fragment with selector 1.
                keywordAdapter.setClickListener(new HotKeywordCallback(keywordFragment, (byte) 1));
                return keywordAdapter;
            case 7:
                SearchRecommendHotStoryFragment storyFragment = (SearchRecommendHotStoryFragment) obj;
                SearchHotStoryAdapter storyAdapter = new SearchHotStoryAdapter();
                storyAdapter.setClickListener(new RecommendHotStoryCallback(storyFragment, (byte) 1));
                return storyAdapter;
            case 8:
                SearchRecommendHotTagFragment tagFragment = (SearchRecommendHotTagFragment) obj;
                SearchHotTagAdapter tagAdapter = new SearchHotTagAdapter();
                tagAdapter.setClickListener(new SearchTagLambda(tagFragment, (byte) 1));
                return tagAdapter;
            case 9:
                SearchRemarkFragment remarkFragment = (SearchRemarkFragment) obj;
                int remarkStability = SearchRemarkFragment.$stable;
                SearchResultRemarkAdapter remarkAdapter = new SearchResultRemarkAdapter();
                remarkAdapter.setListener(new CallbackDispatcher(remarkFragment, (byte) 3));
                return remarkAdapter;
            case 10:
                SearchResultTabFragment tabFragment = (SearchResultTabFragment) obj;
                FragmentManager childFragmentManager = tabFragment.getChildFragmentManager();
                // requireNonNull makes a null child manager fail here with NullPointerException
                // rather than later inside the pager adapter.
                return new SearchResultTabFragment.SearchResultPagerAdapter(Objects.requireNonNull(childFragmentManager));
            case 11:
                SearchSuggestionFragment suggestionFragment = (SearchSuggestionFragment) obj;
                SearchSuggestionAdapter suggestionAdapter = new SearchSuggestionAdapter();
                suggestionAdapter.setListener(new CallbackDispatcher(suggestionFragment, (byte) 4));
                return suggestionAdapter;
            case 12:
                SearchUserFragment userFragment = (SearchUserFragment) obj;
                int userStability = SearchUserFragment.$stable;
                SearchResultUserAdapter userAdapter = new SearchResultUserAdapter();
                userAdapter.setUserCallback(new CallbackDispatcher(userFragment, (byte) 5));
                return userAdapter;
            case 13:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.SeekableTransitionState", "recalculateTotalDurationNanos$lambda$0", (SeekableTransitionState) obj);
            case 14:
                // The user uuid is read at each call, so each new source pages whichever user the
                // view model holds at that moment.
                return new ProfileCollectionPagingSource(((SelfProductPageViewModel) obj).getUserUuid());
            case 15:
                // Gets the whole view model rather than values copied from it.
                return new SelfRoleCardPagingSource((SelfRoleCardViewModel) obj);
            case 16:
                return (Integer) LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.descriptors.SerialDescriptorImpl", "_hashCode_delegate$lambda$0", (SerialDescriptorImpl) obj);
            case 17:
                return (android.graphics.Shader) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.platform.style.ShaderBrushSpan", "shaderState$lambda$0", (ShaderBrushSpan) obj);
            case 18:
                ShareRecommendUserViewModel recommendViewModel = (ShareRecommendUserViewModel) obj;
                // The current user id and relation type are fixed into the source when it is made.
                // After either one changes, only a later invoke yields a source that sees the
                // change.
                return new ShareRecommendUserViewModel.FollowUserPagingSource(recommendViewModel.getCurrentUserId(), recommendViewModel.getRelationType());
            case 19:
                ShareThreadSearch2Fragment searchFragment = (ShareThreadSearch2Fragment) obj;
                // This is an inner-class creation: the fragment serves both as the enclosing
                // instance and as the constructor argument.
                return searchFragment.new RelationPagerAdapter(searchFragment);
            case 20:
                return (androidx.compose.ui.geometry.Offset) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedElement", "momentumAnimationOffset$lambda$0", (SharedElement) obj);
            case 21:
                return (androidx.sqlite.db.SupportSQLiteStatement) LibraryLambdasKt.callLibraryLambda("androidx.room.SharedSQLiteStatement", "stmt_delegate$lambda$0", (SharedSQLiteStatement) obj);
            case 22:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateObserver", "sendNotifications$lambda$0", (SnapshotStateObserver) obj);
            case 23:
                SplashPrivacyFragment splashFragment = (SplashPrivacyFragment) obj;
                // requireContext throws IllegalStateException when the fragment has no context,
                // for example before attach. The resolved color comes back boxed as an Integer.
                return Integer.valueOf(ContextCompat.getColor(splashFragment.requireContext(), R.color.v5_control_accent));
            case 24:
                Story3DetailAboutIntroBinder introBinder = (Story3DetailAboutIntroBinder) obj;
                // The tag adapter's callback is an IntroBindFunction bound to the binder with
                // selector 1.
                return new Story3DetailTagAdapter(new IntroBindFunction(introBinder, (byte) 1));
            case 25:
                // Returns the existing record button view from the binding; nothing new is built.
                AudioRecordButton2 audioRecordButton = ((IncludeStory3DialogueCommentBottomBarBinding) obj).recordButton;
                return audioRecordButton;
            case 26:
                Story3DialogueCommentBottomBarBinder bottomBarBinder = (Story3DialogueCommentBottomBarBinder) obj;
                // Follows the binder to its callback cast to BottomBarCallback, then to that
                // callback's fragment, and returns the fragment's audioRecordPopupHost field. A
                // callback of any other type throws ClassCastException.
                return ((Story3DialogueCommentTabFragment.BottomBarCallback) bottomBarBinder.getCallback()).getFragment().audioRecordPopupHost;
            case 27:
                Story3DialogueShareImageActivity shareActivity = (Story3DialogueShareImageActivity) obj;
                Story3DialogueShareImageActivity.Companion companion = Story3DialogueShareImageActivity.Companion;
                // The story uuid and the current color theme value are read from the share view
                // model at call time. The surface color is then resolved against the activity for
                // that theme.
                String storyUuid = shareActivity.getShareViewModel().storyUuid;
                Story3Colors.SurfaceColors surfaceColors = Story3Colors.SurfaceColors.INSTANCE;
                ColorTheme3 colorTheme = shareActivity.getShareViewModel().colorTheme.getValue();
                int surfaceColor = Story3Colors.SurfaceColors.color(shareActivity, colorTheme);
                // No callback: the third argument as its default leaves it.
                return new Story3DialogueCommentAdapter(storyUuid, surfaceColor, null);
            case 28:
                Story3ReaderViewModel readerViewModel = (Story3ReaderViewModel) obj;
                int pagingSourceStability = Story3ReaderViewModel.InternalStoryPagingSource.$stable;
                // Returns the view model's existing progress tracker rather than making a new one.
                return readerViewModel.getProgressTracker();
            default:
                Story3ReadingSession session = (Story3ReadingSession) obj;
                MutableStateFlow mutableStateFlow = session.getMutableState();
                // This is a read, copy and compareAndSet loop. If another writer changes the state
                // between getValue and compareAndSet, the set fails and the loop retries on the
                // new value, so that writer's change is kept.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    Story3ReadingState currentState = (Story3ReadingState) value;
                    // Only autoReading and autoReadPlaying are set (both false); the other control
                    // fields and the rest of the session state are kept.
                    Story3ReadControl control = currentState.getControl();
                    Story3ReadControl stopped = control.copy(control.getReadMode(), control.getScene(), control.getTapReadCursor(), false, false, control.getAutoReadSpeed());
                    // Only control is replaced; readProgress and pendingScrollSegmentId are
                    // carried over from the same snapshot that was read. The method returns Unit
                    // as soon as a set succeeds.
                    if (mutableStateFlow.compareAndSet(value, currentState.copy(stopped, currentState.getReadProgress(), currentState.getPendingScrollSegmentId()))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}

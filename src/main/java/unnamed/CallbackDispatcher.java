/*
 * Packs many one-argument callbacks into one Function1 class: the constructor stores a target and
 * a byte code, and invoke switches on the code, casts the target and argument to the types that
 * case expects, and runs its action. App cases open screens, pass picked users or text to
 * activity-scoped view models, show a dialog or action menu, toggle an animator, or look up a
 * RecyclerView item view type. The rest forward the target and argument to
 * LibraryLambdasKt.callLibraryLambda. Both fields are final, so each instance serves one case for
 * life, and a mismatched target or argument fails with ClassCastException.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import android.animation.ValueAnimator;

import androidx.compose.animation.SharedMutableTransformState;
import androidx.compose.foundation.text.SecureTextFieldController;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment;
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment;
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment;
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment;
import com.velvoto.crucio.feature.pick.user.adapter.SelfPickCollectionViewHolder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.search.SearchViewModel;
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment;
import com.velvoto.crucio.feature.search.searchresult.searchlist.collection.SearchCollectionFragment;
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment;
import com.velvoto.crucio.feature.search.searchresult.searchlist.user.SearchUserFragment;
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionFragment;
import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity;
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel;
import com.velvoto.crucio.feature.share.message.search.recommend.ShareRecommendUserPageFragment;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserViewModel;
import com.velvoto.crucio.feature.story.share.ShareStoryMp4Activity;
import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageFragment;
import com.velvoto.crucio.ui.media.audio.SimplePlayStateView;
import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.modules.SerializersModuleCollector;

public final class CallbackDispatcher implements Function1 {

    /**
     * Chooses the branch in invoke; codes 0 to 28 each have a case, and any other byte value,
     * negative ones included, runs the default branch.
     */
    public final byte type;

    /**
     * Receiver of the callback; its runtime type must match what the chosen case casts it to, for
     * example a SearchCollectionFragment for code 0 or a SimplePlayStateView for code 22.
     */
    public final Object target;

    /**
     * Takes the target first and the code second, the reverse of the field order; nothing checks
     * that the pair fits together until invoke runs.
     */
    public CallbackDispatcher(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    /**
     * Most cases return Unit.INSTANCE, but case 2 yields an Integer or null, case 18 a new view
     * model, and the library cases whatever the delegated lambda returns, so each caller gets the
     * result type of its own case.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        // The type picks which callback this instance stands for.
        switch (this.type) {
            case 0:
                SearchCollectionFragment searchCollectionFragment = (SearchCollectionFragment) obj2;
                CollectionBean collection = (CollectionBean) obj;
                int collectionStable = SearchCollectionFragment.$stable;
                // Opens the tapped collection by its uuid, as the other collection rows do.
                StoryLauncher.openCommonJump(searchCollectionFragment.requireActivity(), collection.getUuid(), null, 12);
                return Unit.INSTANCE;
            case 1:
                // Hands the Boolean argument to the view's static onActiveChanged along with the
                // view itself; a null Boolean is passed through unchanged.
                SearchFlipView2.onActiveChanged((SearchFlipView2) obj2, (Boolean) obj);
                return Unit.INSTANCE;
            case 2:
                SearchMultipleFragment searchMultipleFragment = (SearchMultipleFragment) obj2;
                // Unboxing the Integer means a null position throws NullPointerException before
                // the adapter is read.
                int position = ((Integer) obj).intValue();
                RecyclerView.Adapter adapter = searchMultipleFragment.getBinding().recyclerView.getAdapter();
                // When the RecyclerView has no adapter attached the lookup yields null instead of
                // failing, so position 3 with no adapter returns null, not a view type.
                return adapter != null ? Integer.valueOf(adapter.getItemViewType(position)) : null;
            case 3:
                SearchRemarkFragment searchRemarkFragment = (SearchRemarkFragment) obj2;
                UserBean user = (UserBean) obj;
                int remarkStable = SearchRemarkFragment.$stable;
                ProfileUserFragment.Companion profileCompanion = ProfileUserFragment.Companion;
                // Opens the profile page for the tapped user's uuid from the hosting activity;
                // case 5 does the same for the plain user search list.
                ProfileUserFragment.Companion.start(searchRemarkFragment.requireActivity(), user.getUuid());
                return Unit.INSTANCE;
            case 4:
                SearchSuggestionFragment searchSuggestionFragment = (SearchSuggestionFragment) obj2;
                // LiveData.setValue must run on the main thread, so this callback is only valid
                // there; active observers of the page data get the string before setValue returns.
                String it = (String) obj;
                // The fragment's activityViewModels<SearchViewModel>() instance: the activity's store.
                new ViewModelProvider(searchSuggestionFragment.requireActivity()).get(SearchViewModel.class).getPageLiveData().setValue(it);
                return Unit.INSTANCE;
            case 5:
                SearchUserFragment searchUserFragment = (SearchUserFragment) obj2;
                UserBean user2 = (UserBean) obj;
                int userStable = SearchUserFragment.$stable;
                ProfileUserFragment.Companion profileCompanion2 = ProfileUserFragment.Companion;
                ProfileUserFragment.Companion.start(searchUserFragment.requireActivity(), user2.getUuid());
                return Unit.INSTANCE;
            case 6:
                // This and the other library cases hand the target, the argument, a class name and
                // a lambda name to LibraryLambdasKt.callLibraryLambda and cast what it returns to
                // the type that lambda produces.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.SecureTextFieldController", "focusChangeModifier$lambda$0", (SecureTextFieldController) obj2, (FocusState) obj);
            case 7:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionGesturesKt", "mouseSelection$lambda$0", (MouseSelectionObserver) obj2, (PointerInputChange) obj);
            case 8:
                SelfAiCharacterDraftPageFragment selfAiCharacterDraftPageFragment = (SelfAiCharacterDraftPageFragment) obj2;
                AiCharacterComposite draftItem = (AiCharacterComposite) obj;
                SelfAiCharacterDraftPageFragment.Launcher launcher = SelfAiCharacterDraftPageFragment.Launcher;
                AiCharacterUgcActivity.Companion ugcCompanion = AiCharacterUgcActivity.Companion;
                // Opens the character editor for the draft, keyed by its character uuid and
                // started from the fragment's context rather than its activity.
                AiCharacterUgcActivity.Companion.startEdit(selfAiCharacterDraftPageFragment.requireContext(), draftItem.getCharacterUuid());
                return Unit.INSTANCE;
            case 9:
                SelfAiCharacterPageFragment selfAiCharacterPageFragment = (SelfAiCharacterPageFragment) obj2;
                AiCharacterComposite item = (AiCharacterComposite) obj;
                SelfAiCharacterPageFragment.Companion companion = SelfAiCharacterPageFragment.Companion;
                AiCharacterBean character = item.getCharacter();
                // The view model comes from the fragment's own store, not the activity's. Only
                // when getFromProfileMe is true and the character is private for visitors is the
                // delete prompt shown; every other combination opens the chat, with false passed
                // as its third argument.
                if (new ViewModelProvider(selfAiCharacterPageFragment).get(com.velvoto.crucio.feature.ai.profile.page.ProfileUserAiCharacterPageViewModel.class).getFromProfileMe() && character.getInPrivateModeForVisitor()) {
                    app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(selfAiCharacterPageFragment.requireActivity());
                    app.dialog2.DialogParams params = builder.getParams();
                    params.setTitle("智能体暂不可用");
                    params.setMessage("智能体暂不可用, 是否将其从列表中删除？");
                    builder.setNegativeButton(R.string.cancel, null);
                    // Only the positive button acts: it runs DeleteConfirmListener built from this
                    // fragment and the tapped item, while the negative button has no listener.
                    builder.setPositiveButton(R.string.delete, new com.velvoto.crucio.feature.ai.profile.page.DeleteConfirmListener(selfAiCharacterPageFragment, item));
                    builder.show();
                } else {
                    // The character object, not the composite item, is what the chat receives.
                    AiChatLauncher.INSTANCE.openChat(selfAiCharacterPageFragment.requireContext(), character, false);
                }
                return Unit.INSTANCE;
            case 10:
                SelfPickCollectionCallback callback = (SelfPickCollectionCallback) obj2;
                String leaderboardType = (String) obj;
                SelfPickCollectionViewHolder.Companion holderCompanion = SelfPickCollectionViewHolder.Companion;
                // The callback is downcast to SelfPickCollectionFragment.CollectionListener, so
                // any other SelfPickCollectionCallback given as target throws ClassCastException
                // here.
                SelfPickCollectionFragment.CollectionListener collectionCallback = (SelfPickCollectionFragment.CollectionListener) callback;
                LeaderBoardPageFragment.Companion leaderBoardCompanion = LeaderBoardPageFragment.Companion;
                // The string argument becomes the leaderboard type passed to the leaderboard page,
                // started from the listener's fragment context.
                LeaderBoardPageFragment.Companion.start(collectionCallback.getFragment().requireContext(), leaderboardType);
                return Unit.INSTANCE;
            case 11:
                SelfProductPageFragment selfProductPageFragment = (SelfProductPageFragment) obj2;
                List actions = (List) obj;
                SelfProductPageFragment.Companion companion2 = SelfProductPageFragment.Companion;
                // Builds the action menu from the given list of actions and shows it over the
                // activity, with a StickToggleHandler holding this fragment as its handler.
                ItemActionMenu actionSheet = ItemActionMenu.Companion.of(actions);
                actionSheet.showActions(selfProductPageFragment.requireActivity(), new com.velvoto.crucio.feature.storylist.product.self.StickToggleHandler(selfProductPageFragment));
                return Unit.INSTANCE;
            case 12:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsNode", "emitFakeNodes$lambda$0", (Role) obj2, (SemanticsPropertyReceiver) obj);
            case 13:
                // Here the target is an Object array and the argument any object, and the result
                // is returned without a cast.
                return LibraryLambdasKt.callLibraryLambda("kotlin.sequences.SequencesKt___SequencesKt$minus$2", "iterator$lambda$0", (Object[]) obj2, obj);
            case 14:
                // Returns a KSerializer rather than Unit; the List argument is handed on as given.
                return (kotlinx.serialization.KSerializer) LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.modules.SerializersModuleCollector", "contextual$lambda$0", (KSerializer) obj2, (List) obj);
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.draw.ShadowGraphicsLayerElement", "createBlock$lambda$0", (ShadowGraphicsLayerElement) obj2, (GraphicsLayerScope) obj);
            case 16:
                ShareRecommendUserPageFragment shareRecommendUserPageFragment = (ShareRecommendUserPageFragment) obj2;
                UserBean it4 = (UserBean) obj;
                ShareRecommendUserPageFragment.Companion companion3 = ShareRecommendUserPageFragment.Companion;
                // The fragment's activityViewModels<ShareThreadMessageViewModel>() instance; setUser sends the pick on its event channel.
                new ViewModelProvider(shareRecommendUserPageFragment.requireActivity()).get(ShareThreadMessageViewModel.class).setUser(it4);
                return Unit.INSTANCE;
            case 17:
                ShareSearchUserFragment shareSearchUserFragment = (ShareSearchUserFragment) obj2;
                UserBean user3 = (UserBean) obj;
                // The fragment's activityViewModels<ShareThreadMessageViewModel>() instance; setUser sends the pick on its event channel.
                new ViewModelProvider(shareSearchUserFragment.requireActivity()).get(ShareThreadMessageViewModel.class).setUser(user3);
                return Unit.INSTANCE;
            case 18:
                ShareThreadMessageViewModel shareThreadMessageViewModel = (ShareThreadMessageViewModel) obj2;
                CreationExtras initializer = (CreationExtras) obj;
                // Serves as a view-model initializer: nothing is read from the CreationExtras, and
                // every call builds a fresh ShareSearchUserViewModel that shares the given
                // ShareThreadMessageViewModel.
                return new ShareSearchUserViewModel(shareThreadMessageViewModel);
            case 19:
                ShareStoryMp4Activity shareStoryMp4Activity = (ShareStoryMp4Activity) obj2;
                String layoutName = (String) obj;
                ShareStoryMp4Activity.Companion companion4 = ShareStoryMp4Activity.Companion;
                // Runs the download layout's own click handling by faking a tap, so this path and
                // a real tap behave alike; the string argument plays no part in what happens.
                shareStoryMp4Activity.getBinding().downloadLayout.performClick();
                return Unit.INSTANCE;
            case 20:
                ShareThreadMessageActivity shareThreadMessageActivity = (ShareThreadMessageActivity) obj2;
                UserBean it5 = (UserBean) obj;
                ShareThreadMessageActivity.Companion companion5 = ShareThreadMessageActivity.Companion;
                // The activity sends into its own view model's channel, the same one the child
                // pages use through the shared view model.
                // The activity's own viewModels<ShareThreadMessageViewModel>() instance.
                new ViewModelProvider(shareThreadMessageActivity).get(ShareThreadMessageViewModel.class).setUser(it5);
                return Unit.INSTANCE;
            case 21:
                // Expects an IntOffset back for the given IntSize.
                return (androidx.compose.ui.unit.IntOffset) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedMutableTransformState", "slideHandoffOffset$lambda$0", (SharedMutableTransformState) obj2, (IntSize) obj);
            case 22:
                SimplePlayStateView simplePlayStateView = (SimplePlayStateView) obj2;
                boolean playing = ((Boolean) obj).booleanValue();
                ValueAnimator valueAnimator = simplePlayStateView.getPlayingAnimator();
                // True starts the playing animator and false cancels it; the Boolean is unboxed
                // first, so a null argument throws NullPointerException.
                if (playing) {
                    valueAnimator.start();
                } else {
                    valueAnimator.cancel();
                }
                return Unit.INSTANCE;
            case 23:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderKt", "RangeSlider$lambda$19$0", (RangeSliderState) obj2, (ClosedFloatingPointRange) obj);
            case 24:
                // The only library case that expects an Integer back, here from a slot table and a
                // movable content reference.
                return (java.lang.Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.composer.gapbuffer.SlotTable", "extractNestedStates$lambda$1", (SlotTable) obj2, (MovableContentStateReference) obj);
            case 25:
                // Cases 25 to 28 differ only in the state class and the boxed argument type,
                // Double, Float, Integer and Long in that order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.SnapshotMutableDoubleStateImpl", "component2$lambda$0", (SnapshotMutableDoubleStateImpl) obj2, (Double) obj);
            case 26:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.SnapshotMutableFloatStateImpl", "component2$lambda$0", (SnapshotMutableFloatStateImpl) obj2, (Float) obj);
            case 27:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.SnapshotMutableIntStateImpl", "component2$lambda$0", (SnapshotMutableIntStateImpl) obj2, (Integer) obj);
            case 28:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.SnapshotMutableLongStateImpl", "component2$lambda$0", (SnapshotMutableLongStateImpl) obj2, (Long) obj);
            // Every code outside 0 to 28 lands here, so an unexpected code passes the target as a
            // SnapshotMutableStateImpl and fails with ClassCastException if it is anything else.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.SnapshotMutableStateImpl", "component2$lambda$0", (SnapshotMutableStateImpl) obj2, obj);
        }
    }
}

/*
 * A one-argument function whose kind byte selects one of 31 behaviors, each casting the stored
 * subject and the call argument to specific types. Library cases pass both to
 * LibraryLambdasKt.callLibraryLambda by class name and lambda name. App cases perform a UI or
 * state action, such as opening a screen, padding for insets, posting flip timers or dropping a
 * loaded ad. Kinds outside 0 to 29 run the floating toolbar settle lambda. Bare getClass calls on
 * arguments act as null checks. A subject or argument of the wrong type throws ClassCastException
 * only when invoked.
 */
package unnamed;

import com.velvoto.crucio.feature.story2.reader.adapter.viewholder.Story2FooterTagViewHolder;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.arch.core.util.Function;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.shape.GenericShape;
import androidx.compose.material3.FabVisibleNode;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarState;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.HostDefaultKey;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.platform.CrossWindowBlur;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.DataSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.SQLiteConnection;

import com.velvoto.crucio.base.tools.ad.AdManager;
import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding;
import com.velvoto.crucio.databinding.IncludeDiscussDetailToolbarBinding;
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment;
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment;
import com.velvoto.crucio.feature.contribute.submit.ContributeEditorFragment;
import com.velvoto.crucio.feature.decoration.store.apptheme.DecorationStoreAppThemeTabFragment;
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3ViewModel;
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3CategoryViewHolder;
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagAdapter;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder;
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailToolbarBinder;
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment;
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexCardGivingAdapter;
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitPrimaryComponent;
import com.velvoto.crucio.feature.milerex.giving.MilerexCardGivingDialog;
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingSearchDialog;
import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment;
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterTagViewHolder;
import com.velvoto.crucio.ui.widget.DiscussFlipView2;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.internal.cache.DiskLruCache;

public final class MultiActionFunction implements Function1 {

    public final byte kind;
    public final Object thisSubject;

    @ Override
    public final Object invoke(Object object) {

        switch (this.kind) {
            case 0: {
                // The subject must be a CancellationSignal and the argument a Throwable; the
                // library result is cast to Unit.
                Unit unit = (Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt", "launchWithCancellationSignal$lambda$0", (CancellationSignal) this.thisSubject, (Throwable) object);
                return unit;
            }
            case 1: {
                // The result is returned uncast, because this composition local lambda yields the
                // host default value rather than Unit.
                Object result = LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.CompositionLocalKt", "compositionLocalWithHostDefaultOf$lambda$0", (HostDefaultKey) this.thisSubject, (CompositionLocalAccessorScope) object);
                return result;
            }
            case 2: {
                Unit unit = (Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuGesturesKt", "contextMenuGestures$lambda$0", (ContextMenuState) this.thisSubject, (Offset) object);
                return unit;
            }
            case 3: {
                // Opens the UGC detail activity for the given collection from the fragment's
                // activity; requireActivity throws IllegalStateException if the fragment is not
                // attached.
                ContributeDetailFragment contributeDetailFragment = (ContributeDetailFragment) this.thisSubject;
                UgcCollectionBean ugcCollectionBean = (UgcCollectionBean) object;
                ContributeDetailFragment.Companion companion = ContributeDetailFragment.Companion;
                ugcCollectionBean.getClass();
                UgcDetailLauncher.startDetailActivityDefault(contributeDetailFragment.requireActivity(), ugcCollectionBean);
                return  Unit.INSTANCE;
            }
            case 4: {
                ContributeEditorFragment contributeEditorFragment = (ContributeEditorFragment) this.thisSubject;
                WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) object;
                ContributeEditorFragment.Companion companion = ContributeEditorFragment.Companion;
                windowInsetsCompat.getClass();
                // Top and bottom padding take the insets from getSystemBarsAndImeInsets, while
                // left and right keep their current padding. For example, insets of top 48 and
                // bottom 900 give padding (left, 48, right, 900). Insets of 0 and 0 clear the
                // vertical padding.
                Insets insets = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsetsCompat);
                View root = contributeEditorFragment.getBinding().root;
                root.getClass();
                int top = insets.top;
                int bottom = insets.bottom;
                root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), bottom);
                return  Unit.INSTANCE;
            }
            case 5: {
                // The subject is cast to ContributePageFragment but is used only as a Fragment, to
                // reach its activity.
                Fragment fragment = (ContributePageFragment) this.thisSubject;
                UgcContributeComposite ugcContributeComposite = (UgcContributeComposite) object;
                ContributePageFragment.Companion pageCompanion = ContributePageFragment.Companion;
                ugcContributeComposite.getClass();
                ContributeDetailFragment.Companion detailCompanion = ContributeDetailFragment.Companion;
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                String uuid = ugcContributeComposite.getUgcContribute().getUuid();
                detailCompanion.getClass();
                // The detail screen receives both the contribution's uuid and the whole composite.
                ContributeDetailFragment.Companion.start(activity, uuid, ugcContributeComposite);
                return  Unit.INSTANCE;
            }
            case 6: {
                // Room's createFlow query block: runs the captured callable on the connection.
                Object result = LibraryLambdasKt.callLibraryLambda("androidx.room.CoroutinesRoom$Companion", "createFlow$lambda$1", (Callable) this.thisSubject, (SQLiteConnection) object);
                return result;
            }
            case 7: {
                // The argument must be a Boolean; the library's result is returned as is.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CrossWindowBlur", "registerSystemListener$lambda$0", (CrossWindowBlur) this.thisSubject, (Boolean) object);
            }
            case 8: {
                // The stored mapping Function and the loaded List go to the DataSource.map lambda,
                // whose result is returned unchanged.
                Object result = LibraryLambdasKt.callLibraryLambda("androidx.paging.DataSource", "map$lambda$0", (Function) this.thisSubject, (List) object);
                return result;
            }
            case 9: {
                DecorationStoreAppThemeTabFragment decorationStoreAppThemeTabFragment = (DecorationStoreAppThemeTabFragment) this.thisSubject;
                DecorationComposite decorationComposite = (DecorationComposite) object;
                DecorationStoreAppThemeTabFragment.Companion companion = DecorationStoreAppThemeTabFragment.Companion;
                // A null composite, or an item that is not an app theme, falls through to the call
                // below with null.
                if (decorationComposite != null) {
                    DecorationItemBean decorationItemBean = decorationComposite.getDecorationItem();
                    if (decorationItemBean.isAppTheme()) {
                        // The tab has no updateDecoration in the tree and no code builds this kind: bound by name as written.
                        LibraryLambdasKt.callLibraryLambda(DecorationStoreAppThemeTabFragment.class.getName(), "updateDecoration", decorationStoreAppThemeTabFragment, decorationItemBean);
                        return  Unit.INSTANCE;
                    }
                }
                LibraryLambdasKt.callLibraryLambda(DecorationStoreAppThemeTabFragment.class.getName(), "updateDecoration", decorationStoreAppThemeTabFragment, null);
                return  Unit.INSTANCE;
            }
            case 10: {
                DialogCommentPage2ViewModel dialogCommentPage2ViewModel = (DialogCommentPage2ViewModel) this.thisSubject;
                DialogBean commentBarState = (DialogBean) object;
                DialogCommentPage2ViewModel.Companion companion = DialogCommentPage2ViewModel.Companion;
                commentBarState.getClass();
                // trySend-JP2dKIU is the channel's non-suspending send, so this never waits; its
                // result is not inspected here.
                LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.channels.SendChannel", "trySend-JP2dKIU", dialogCommentPage2ViewModel.getEventChannel(), commentBarState);
                return  Unit.INSTANCE;
            }
            case 11: {
                StoryViewCallback storyViewCallback = (StoryViewCallback) this.thisSubject;
                String url = (String) object;
                DialogFooterTagViewHolder.Companion companion = DialogFooterTagViewHolder.Companion;
                // The url is null-checked before the callback, so a null url throws even when no
                // callback is set.
                url.getClass();
                // With a null callback the tap does nothing and Unit is still returned.
                if (storyViewCallback != null) {
                    storyViewCallback.onUrlClick(url);
                    return  Unit.INSTANCE;
                }
                return  Unit.INSTANCE;
            }
            case 12: {
                // Kinds 12 and 14 do the same launch; this one requires the subject to be a
                // Discovery3CategoryViewHolder.
                RecyclerView.ViewHolder viewHolder = (Discovery3CategoryViewHolder) this.thisSubject;
                String url = (String) object;
                Discovery3CategoryViewHolder.Companion companion = Discovery3CategoryViewHolder.Companion;
                url.getClass();
                View itemView = viewHolder.itemView;
                Context context = itemView.getContext();
                context.getClass();
                // The url is opened with the item view's context, which keeps the launch tied to
                // the view holder's current host.
                ContextLauncher.launch(context, url, false);
                return  Unit.INSTANCE;
            }
            case 13: {
                Discovery3ViewModel discovery3ViewModel = (Discovery3ViewModel) this.thisSubject;
                Index2PageDensity density = (Index2PageDensity) object;
                density.getClass();
                // The pager's densityFlow is shared state; the new density is written only when it
                // differs by reference, so reselecting the current density emits nothing.
                MutableStateFlow densityFlow = discovery3ViewModel.getPager().densityFlow;
                if (densityFlow.getValue() != density) {
                    densityFlow.setValue(density);
                    return  Unit.INSTANCE;
                }
                return  Unit.INSTANCE;
            }
            case 14: {
                // Kind 14 takes any view holder; the DiscoveryTagAdapter constructor below always
                // creates this kind.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.thisSubject;
                String url = (String) object;
                url.getClass();
                View itemView = viewHolder.itemView;
                Context context = itemView.getContext();
                context.getClass();
                ContextLauncher.launch(context, url, false);
                return  Unit.INSTANCE;
            }
            case 15: {
                DiscussDetail2Fragment discussDetail2Fragment = (DiscussDetail2Fragment) this.thisSubject;
                int position = (Integer) object;
                DiscussDetail2Fragment.Companion companion = DiscussDetail2Fragment.Companion;
                // getValue creates the thread adapter on first use. The toolbar title then shows
                // the section title that the adapter reports for the position.
                discussDetail2Fragment.getBinding().toolbarBinding.toolbarTitleView.setText(discussDetail2Fragment.getThreadAdapterLazy().getValue().getSectionTitle(position));
                return  Unit.INSTANCE;
            }
            case 16: {
                DiscussDetailHeaderBinder discussDetailHeaderBinder = (DiscussDetailHeaderBinder) this.thisSubject;
                IncludeDiscussDetailHeaderBinding includeDiscussDetailHeaderBinding = (IncludeDiscussDetailHeaderBinding) object;
                includeDiscussDetailHeaderBinding.getClass();
                // The image sizer and like binder wrap the header's sublayouts; requireNonNull
                // throws if either layout is missing from the binding.
                discussDetailHeaderBinder.discussImageComponent = new DiscussImageSizer(Objects.requireNonNull(includeDiscussDetailHeaderBinding.discussImageLayout));
                discussDetailHeaderBinder.actionsComponent = new CommonLikeBinder(Objects.requireNonNull(includeDiscussDetailHeaderBinding.likeLayout));
                View root = includeDiscussDetailHeaderBinding.getRoot();
                root.getClass();
                // The header root is hidden once the components are wired.
                root.setVisibility(View.GONE);
                return  Unit.INSTANCE;
            }
            case 17: {
                DiscussDetailToolbarBinder discussDetailToolbarBinder = (DiscussDetailToolbarBinder) this.thisSubject;
                IncludeDiscussDetailToolbarBinding includeDiscussDetailToolbarBinding = (IncludeDiscussDetailToolbarBinding) object;
                includeDiscussDetailToolbarBinding.getClass();
                // Each click looks up the callback when the tap happens, so a callback set after
                // binding still receives finish and more-menu events.
                includeDiscussDetailToolbarBinding.cancelView.setOnClickListener(v -> discussDetailToolbarBinder.getCallback().onFinish());
                includeDiscussDetailToolbarBinding.moreView.setOnClickListener(v -> discussDetailToolbarBinder.getCallback().onShowMoreMenu());
                return  Unit.INSTANCE;
            }
            case 18: {
                DiscussFlipView2 discussFlipView = (DiscussFlipView2) this.thisSubject;
                Runnable secondStepRunnable = discussFlipView.showNextRunnable;
                Runnable firstStepRunnable = discussFlipView.updateRunnable;
                // True posts the update runnable after 1500 ms and the show-next runnable after
                // 3000 ms. False removes both runnables, so switching false and then true restarts
                // the two-step sequence from zero.
                if (((Boolean) object).booleanValue()) {
                    discussFlipView.postDelayed(firstStepRunnable, 1500L);
                    discussFlipView.postDelayed(secondStepRunnable, 3000L);
                    return  Unit.INSTANCE;
                }
                discussFlipView.removeCallbacks(secondStepRunnable);
                discussFlipView.removeCallbacks(firstStepRunnable);
                return  Unit.INSTANCE;
            }
            case 19: {
                // The stored subject is the DiskLruCache and the argument is the IOException; the
                // library result is cast to Unit.
                Unit unit = (Unit) LibraryLambdasKt.callLibraryLambda("okhttp3.internal.cache.DiskLruCache", "newJournalWriter$lambda$0", (DiskLruCache) this.thisSubject, (IOException) object);
                return unit;
            }
            case 20: {
                // Here the drag-and-drop event is the stored subject and the node is the argument.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.draganddrop.DragAndDropNode", "onEnded$lambda$0", (DragAndDropEvent) this.thisSubject, (DragAndDropNode) object);
            }
            case 21: {
                // The pointer type decides the result, which is returned uncast, unlike the
                // Unit-returning cases.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureNode", "_canDrag$lambda$0", (DragGestureNode) this.thisSubject, (PointerType) object);
            }
            case 22: {
                Unit unit = (Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FabVisibleNode", "_init_$lambda$0", (FabVisibleNode) this.thisSubject, (CacheDrawScope) object);
                return unit;
            }
            case 23: {
                AdManager adManager = (AdManager) this.thisSubject;
                // The argument must be a GmAdComposite.GmComposite; any other GmAdComposite
                // subtype throws ClassCastException before removal.
                GmAdComposite composite = (GmAdComposite.GmComposite) object;
                composite.getClass();
                // The ad is removed from the manager's loaded ads by its key.
                adManager.getLoadedAds().remove(composite.getKey());
                return  Unit.INSTANCE;
            }
            case 24: {
                MilerexCardGivingAdapter milerexCardGivingAdapter = (MilerexCardGivingAdapter) this.thisSubject;
                String keyword = (String) object;
                MilerexCardGivingDialog.Companion companion = MilerexCardGivingDialog.Companion;
                keyword.getClass();
                // The keyword is passed to the adapter's selectedChange without trimming or an
                // empty check.
                milerexCardGivingAdapter.selectedChange(keyword);
                return  Unit.INSTANCE;
            }
            case 25: {
                MilerexDetailBenefitPrimaryComponent milerexDetailBenefitPrimaryComponent = (MilerexDetailBenefitPrimaryComponent) this.thisSubject;
                Collection2Bean collection2Bean = (Collection2Bean) object;
                collection2Bean.getClass();
                // The component's callback is the fragment's BenefitPrimaryListener; its action opens the collection.
                ((MilerexDetailFragment.BenefitPrimaryListener) milerexDetailBenefitPrimaryComponent.getCallback()).getAction().invoke(collection2Bean);
                return  Unit.INSTANCE;
            }
            case 26: {
                MilerexGivingSearchDialog milerexGivingSearchDialog = (MilerexGivingSearchDialog) this.thisSubject;
                OnBackPressedCallback callback = (OnBackPressedCallback) object;
                MilerexGivingSearchDialog.Companion companion = MilerexGivingSearchDialog.Companion;
                callback.getClass();
                // A back press first leaves search mode when the view exists and the search text
                // view is visible. Otherwise, including after the view is destroyed, the dialog is
                // dismissed with state loss allowed, which also works after the state has been
                // saved.
                if (FragmentViewBindingKt.hasViewLifecycle(milerexGivingSearchDialog)) {
                    View resultsView = milerexGivingSearchDialog.getBinding().searchTextView;
                    resultsView.getClass();
                    if (resultsView.getVisibility() == View.VISIBLE) {
                        milerexGivingSearchDialog.setSearchMode(false);
                        return  Unit.INSTANCE;
                    }
                }
                milerexGivingSearchDialog.dismissAllowingStateLoss();
                return  Unit.INSTANCE;
            }
            case 27: {
                Fragment milerexRankPageFragment = (MilerexRankPageFragment) this.thisSubject;
                UserBean userBean = (UserBean) object;
                MilerexRankPageFragment.Companion pageCompanion = MilerexRankPageFragment.Companion;
                userBean.getClass();
                ProfileUserFragment.Companion profileCompanion = ProfileUserFragment.Companion;
                FragmentActivity activity = milerexRankPageFragment.requireActivity();
                activity.getClass();
                String uuid = userBean.getUuid();
                profileCompanion.getClass();
                // The profile screen is opened for the given user's uuid from the rank page's
                // activity.
                ProfileUserFragment.Companion.start(activity, uuid);
                return  Unit.INSTANCE;
            }
            case 28: {
                Unit unit = (Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton$lambda$3$2$0", (GenericShape) this.thisSubject, (GraphicsLayerScope) object);
                return unit;
            }
            case 29: {
                // A story2 footer tag chip: the tapped tag goes to the reader's adapter callback.
                Story2FooterTagViewHolder.Companion.invokeCallback((AdapterCallback) this.thisSubject, (String) object);
                return  Unit.INSTANCE;
            }
            default: {
                // Every kind not matched above, including negative bytes, runs the floating
                // toolbar settle lambda with the toolbar state and the animation scope.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "settleFloatingToolbar$lambda$1", (FloatingToolbarState) this.thisSubject, (AnimationScope) object);
            }
        }
    }

    /**
     * This constructor always builds kind 14 and stores only the view holder; the adapter argument
     * is not kept.
     */
    public MultiActionFunction(DiscoveryTagAdapter discoveryTagAdapter, RecyclerView.ViewHolder viewHolder) {

        this.kind = 14;
        this.thisSubject = viewHolder;
    }

    public MultiActionFunction(Object subject, byte kind) {

        this.kind = kind;
        this.thisSubject = subject;
    }
}

/*
 * Bundles many unrelated no-argument callbacks behind one Function0. The type byte picks a case,
 * and target is cast to the class that case needs, so a type paired with the wrong target fails
 * with ClassCastException. Cases build new objects per call (adapters, paging sources), compute
 * flags from widget state, run stored callbacks, or forward the target to a named library lambda.
 * Every throwable from a case, checked or not, leaves invoke unchanged through sneakyThrow, and
 * type values above 28 all reach the default case.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.DropdownMenuPopupPositionProvider;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher;
import androidx.compose.ui.input.nestedscroll.NestedScrollNode;
import androidx.compose.ui.layout.OnVisibilityChangedNode;
import androidx.compose.ui.modifier.ModifierLocalManager;
import androidx.compose.ui.platform.LifecycleRetainedValuesStoreOwner;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.paging.LegacyPagingSource;
import androidx.paging.LivePagedList;
import androidx.paging.PagingDataPresenter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.coroutines.PassthroughConnectionPool;

import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2ViewModel;
import com.velvoto.crucio.feature.message.detail2.ThreadPagingSource;
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder;
import com.velvoto.crucio.feature.moment.detail2.MomentDetailViewModel;
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiCharacterRecommendFragment;
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter;
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment;
import com.velvoto.crucio.feature.notify.NotifyTabFragment;
import com.velvoto.crucio.feature.notify.NotifyTabPagerAdapter;
import com.velvoto.crucio.feature.others.LargeGalleryActivity;
import com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog;
import com.velvoto.crucio.feature.pay.paydialog.PayDialog;
import com.velvoto.crucio.feature.pay.paydialog.adapter.PayChannelAdapter;
import com.velvoto.crucio.feature.pick.user.PickCollectionPageViewModel;
import com.velvoto.crucio.feature.pick.user.model.PickCollectionPagingSource;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import java.security.MessageDigest;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import li.etc.paging.pageloader3.adapter.PageLoaderAdapter;
import li.etc.skywidget.LoadingView2;
import li.etc.skywidget.looprecyclerview.LoopRecyclerView;
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;
import li.etc.unicorn.MessageReporter;

public final class MultiCaseFunction0 implements Function0 {
    /**
     * Fixed at construction; values 0 to 28 pick their own case, and anything else picks the
     * default.
     */
    public final byte type;
    /**
     * Held as Object and cast per case, so nothing checks at construction that it fits the type.
     */
    public final Object target;

    public MultiCaseFunction0(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Catching Throwable lets the checked NoSuchAlgorithmException that
        // MessageDigest.getInstance may throw in case 13 escape an invoke that cannot declare it.
        try {
            byte type = this.type;
            // Starts true; cases 17 and 18 only ever clear it, and cases 6 to 8 overwrite it.
            boolean result = true;
            Object target = this.target;
            switch (type) {
                case 0:
                    // Makes a new pager adapter on every call, with the activity as its enclosing
                    // instance.
                    return ((LargeGalleryActivity) target).new GalleryPagerAdapter();
                case 1:
                    // Library cases like this one pass the target to the lambda named by the class
                    // and method strings and return whatever it yields.
                    return LibraryLambdasKt.callLibraryLambda("androidx.paging.LegacyPagingSource", "_init_$lambda$0", (LegacyPagingSource) target);
                case 2:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest", "baseInputConnection_delegate$lambda$0", (LegacyTextInputMethodRequest) target);
                case 3:
                    return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.LifecycleRegistry", "currentStateFlow_delegate$lambda$0", (LifecycleRegistry) target);
                case 4:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.LifecycleRetainedValuesStoreOwner$RetainedValuesStoreEntry", "stopRetainingExitedValues$lambda$0", (LifecycleRetainedValuesStoreOwner.RetainedValuesStoreEntry) target);
                case 5:
                    // The only LivePagedList lambda that returns a value (Unit); refreshRetryCallback$lambda$0 is void.
                    return LibraryLambdasKt.callLibraryLambda("androidx.paging.LivePagedList", "callback$lambda$0", (LivePagedList) target);
                case 6:
                    // True only once all three bounce animators are non-null.
                    result = ((LoadingView2) target).getTopAnimator() != null && ((LoadingView2) target).getMiddleAnimator() != null && ((LoadingView2) target).getBottomAnimator() != null;
                    return Boolean.valueOf(result);
                case 7:
                    RecyclerView.Adapter adapter = ((LoopRecyclerView) target).getAdapter();
                    // A missing adapter counts as zero items: a null adapter or one item gives
                    // false whatever the loop flag says, while three items with looping on gives
                    // true.
                    int itemCount = adapter != null ? adapter.getItemCount() : 0;
                    result = itemCount > 1 && ((LoopRecyclerView) target).getLoopEnabled();
                    return Boolean.valueOf(result);
                case 8:
                    RecyclerView.Adapter adapter2 = ((LoopRecyclerView2) target).getAdapter();
                    int itemCount2 = adapter2 != null ? adapter2.getItemCount() : 0;
                    // Same rule as case 7, applied to LoopRecyclerView2.
                    result = itemCount2 > 1 && ((LoopRecyclerView2) target).getLoopEnabled();
                    return Boolean.valueOf(result);
                case 9:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuPopup$lambda$1$0$0", (DropdownMenuPopupPositionProvider) target);
                case 10:
                    return ((IncludeNotifyMessageSendbarBinding) target).recordButton;
                case 11:
                    MessageDetail2Activity.MessageSender messageSender = (MessageDetail2Activity.MessageSender) ((MessageDetail2SendbarBinder) target).getCallback();
                    MessageDetail2Activity.Companion messageCompanion = MessageDetail2Activity.Companion;
                    // The binder's callback must be a MessageDetail2Activity.MessageSender or the
                    // cast throws; the popup host comes from that sender's activity.
                    return messageSender.getActivity().getAudioRecordPopupHost();
                case 12:
                    MessageDetail2ViewModel messageDetail2ViewModel = (MessageDetail2ViewModel) target;
                    String uuid = messageDetail2ViewModel.getUuid();
                    // The uuid is read on each call and each call yields a new source, which
                    // Paging requires because an invalidated PagingSource cannot be reused.
                    return new ThreadPagingSource(messageDetail2ViewModel, uuid);
                case 13:
                    MessageReporter.Companion reporterCompanion = MessageReporter.Companion;
                    Context context = ((MessageReporter) target).context;
                    List<Signature> signatures;
                    try {
                        signatures = PackageInfoCompat.getSignatures(context.getPackageManager(), context.getPackageName());
                    } catch (Exception e) {
                        // Any failure to read signatures, such as a missing package, is treated
                        // like an app with no signatures.
                        signatures = CollectionsKt.emptyList();
                    }
                    if (signatures.isEmpty()) {
                        return "unknown";
                    }
                    // Only the first signature is hashed: its bytes are digested with SHA-1 and
                    // turned into text by DimenUtils.toHexString, so extra signatures do not
                    // change the result.
                    return DimenUtils.toHexString(MessageDigest.getInstance("sha-1").digest(signatures.get(0).toByteArray()));
                case 14:
                    // In cases 14 to 26, each cast to the lambda's declared type happens before
                    // the call, so a wrong target never reaches the library.
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "ModalBottomSheet_YbuCTN8$lambda$3$1$1$0", (SheetState) target);
                case 15:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.modifier.ModifierLocalManager", "invalidate$lambda$0", (ModifierLocalManager) target);
                case 16:
                    MomentDetailViewModel momentDetailViewModel = (MomentDetailViewModel) target;
                    String momentUuid = momentDetailViewModel.getMomentUuid();
                    // Builds a new comment source on each call, bound to the view model as its
                    // enclosing instance and keyed by the moment uuid read now.
                    return momentDetailViewModel.new CommentPagingSource(momentUuid);
                case 17:
                    // Returns true exactly when the recommendation adapter has no items: an empty
                    // list leaves result true, and any item clears it.
                    if (!((MomentEditorAiCharacterRecommendFragment) target).getAdapter().getItems().isEmpty()) {
                        result = false;
                    }
                    return Boolean.valueOf(result);
                case 18:
                    // Same empty check as case 17, but on the story fragment's adapter field.
                    if (!((MomentEditorStoryRecommendFragment) target).adapter.getItems().isEmpty()) {
                        result = false;
                    }
                    return Boolean.valueOf(result);
                case 19:
                    DispatchingFunction0 tagAddCallback = ((MomentEditorTagAdapter) target).onTagClick;
                    // With no tag-click callback set, this case does nothing and still returns
                    // Unit.
                    if (tagAddCallback != null) {
                        tagAddCallback.invoke();
                    }
                    return Unit.INSTANCE;
                case 20:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher", "calculateNestedScrollScope$lambda$0", (NestedScrollDispatcher) target);
                case 21:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.input.nestedscroll.NestedScrollNode", "updateDispatcherFields$lambda$0", (NestedScrollNode) target);
                case 22:
                    NotifyTabFragment notifyTabFragment = (NotifyTabFragment) target;
                    NotifyTabFragment.Companion notifyCompanion = NotifyTabFragment.Companion;
                    // Each call builds a new pager adapter and gives it the fragment's child
                    // fragment manager rather than the activity's.
                    return new NotifyTabPagerAdapter(notifyTabFragment.getChildFragmentManager());
                case 23:
                    return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.OnVisibilityChangedNode", "updateViewport$lambda$0", (OnVisibilityChangedNode) target);
                case 24:
                    PageLoaderAdapter pageLoaderAdapter = (PageLoaderAdapter) target;
                    PageLoaderAdapter.Companion pageLoaderCompanion = PageLoaderAdapter.Companion;
                    // The loading state is dispatched before the callback runs and even when no
                    // callback is set.
                    pageLoaderAdapter.dispatchLoadState(LoadState3.LoadStateLoading.INSTANCE);
                    // The adapter's only load callback is loadMoreCallback: a retry loads the page again.
                    Function0 viewSideEffect = pageLoaderAdapter.getLoadMoreCallback();
                    if (viewSideEffect != null) {
                        viewSideEffect.invoke();
                    }
                    return Unit.INSTANCE;
                case 25:
                    return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingDataPresenter", "_init_$lambda$0", (PagingDataPresenter) target);
                case 26:
                    return LibraryLambdasKt.callLibraryLambda("androidx.room.coroutines.PassthroughConnectionPool", "connection$lambda$0", (PassthroughConnectionPool) target);
                case 27:
                    PayChannelChooseDialog payChannelChooseDialog = (PayChannelChooseDialog) target;
                    PayChannelChooseDialog.Companion chooseCompanion = PayChannelChooseDialog.Companion;
                    // Each call returns a fresh adapter whose channel-select listener is a
                    // SwitchingLambda of code 19 bound to this dialog; case 28 does the same for
                    // PayDialog with code 21.
                    PayChannelAdapter payChannelAdapter = new PayChannelAdapter();
                    payChannelAdapter.setChannelSelectListener((Function2) new SwitchingLambda(payChannelChooseDialog, (byte) 19));
                    // The adapter is returned rather than attached; the caller decides where it
                    // goes.
                    return payChannelAdapter;
                case 28:
                    PayDialog payDialog = (PayDialog) target;
                    PayDialog.Companion payCompanion = PayDialog.Companion;
                    PayChannelAdapter payChannelAdapter2 = new PayChannelAdapter();
                    payChannelAdapter2.setChannelSelectListener((Function2) new SwitchingLambda(payDialog, (byte) 21));
                    return payChannelAdapter2;
                default:
                    PickCollectionPageViewModel pickCollectionPageViewModel = (PickCollectionPageViewModel) target;
                    // This default also catches any type above 28; the bundle uuid is read from
                    // the view model on each call.
                    return new PickCollectionPagingSource(pickCollectionPageViewModel.getBundleUuid());
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable unchanged, checked exceptions included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Puts three fragment actions behind one no-argument function, chosen by the kind byte. Kind 0
 * builds a ViewModel factory for ShareSearchUserViewModel, kind 1 refreshes the result adapter,
 * and any other value retries it. Each call reads the fragment's current view model or adapter, so
 * it acts on the state at call time, not at construction.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserFragment;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ShareSearchUserAction implements Function0 {
    public final byte kind;
    public final ShareSearchUserFragment fragment;

    public ShareSearchUserAction(ShareSearchUserFragment shareSearchUserFragment, byte b) {
        this.kind = b;
        this.fragment = shareSearchUserFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (kind) {
            case 0:
                ShareSearchUserViewModel.Companion companion = ShareSearchUserViewModel.Companion;
                ShareThreadMessageViewModel shareThreadMessageViewModel = fragment.getShareThreadViewModel();
                // These getClass calls act as null checks on the companion and on the shared
                // thread view model.
                companion.getClass();
                shareThreadMessageViewModel.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(shareThreadMessageViewModel, (byte) 18);
                // The factory gets a single initializer, keyed by the Kotlin class of
                // ShareSearchUserViewModel and built around the shared thread view model.
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(ShareSearchUserViewModel.class), callbackDispatcher);
                // A new factory is built on every call with kind 0.
                return initializerViewModelFactoryBuilder.build();
            case 1:
                // Kinds 1 and 2 return Unit while kind 0 returns the factory, so a caller must
                // know which kind it holds.
                fragment.getResultAdapter().refresh();
                unit = Unit.INSTANCE;
                return unit;
            default:
                fragment.getResultAdapter().retry();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}

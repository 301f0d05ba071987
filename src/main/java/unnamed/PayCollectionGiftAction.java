/*
 * Kotlin one-argument callback for a pay-collection gift binder, with behaviour chosen by the type
 * byte. Type 0 receives a CollectionDonateGiftBean and stores it in the view model of the
 * PayCollection2Fragment reached through the binder's callback. Any other type receives the gift
 * section's view binding and wires it up: click listeners on four views, then the gift grid's
 * layout manager, adapter and spacing. Both paths return Unit.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.PayCollection2ViewModel;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder;
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PayCollectionGiftAction implements Function1 {
    public final byte type;
    public final PayCollectionGiftBinder binder;

    public PayCollectionGiftAction(PayCollectionGiftBinder payCollectionGiftBinder, byte b) {
        this.type = b;
        this.binder = payCollectionGiftBinder;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.type;
        PayCollectionGiftBinder payCollectionGiftBinder = this.binder;
        switch (b) {
            case 0:
                CollectionDonateGiftBean giftBean = (CollectionDonateGiftBean) obj;
                // getClass() serves as a null check, so a null bean or a null callback throws
                // NullPointerException here.
                giftBean.getClass();
                // The binder's callback must be a PayCollection2Fragment.GiftSendCallback, or this
                // cast fails.
                PayCollection2Fragment.GiftSendCallback giftSendCallback = (PayCollection2Fragment.GiftSendCallback) payCollectionGiftBinder.callback;
                giftSendCallback.getClass();
                PayCollection2Fragment fragment = giftSendCallback.getFragment();
                PayCollection2Fragment.Companion companion = PayCollection2Fragment.Companion;
                PayCollection2ViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                // The selected gift goes only into selectedGiftState; this path changes no view
                // itself.
                viewModel.selectedGiftState.setValue(giftBean);
                return Unit.INSTANCE;
            default:
                IncludePayCollectionGiftBinding binding = (IncludePayCollectionGiftBinding) obj;
                binding.getClass();
                // The byte arguments (29, 0, 8, 1) select what each listener object does; the two
                // GiftBinderClickListener instances share the binder and differ only by that byte.
                binding.giftCountView.setOnClickListener(new ClickDispatcher5(payCollectionGiftBinder, binding, (byte) 29));
                binding.sendGiftView.setOnClickListener(new GiftBinderClickListener(payCollectionGiftBinder, (byte) 0));
                binding.giftTipsView.setOnClickListener(new ActionClickListener5((byte) 8));
                binding.xygBalanceView.setOnClickListener(new GiftBinderClickListener(payCollectionGiftBinder, (byte) 1));
                PaddingRecyclerView paddingRecyclerView = binding.giftRecyclerView;
                paddingRecyclerView.setNestedScrollingEnabled(true);
                RecyclerView.ItemAnimator anim = paddingRecyclerView.getItemAnimator();
                SimpleItemAnimator simpleItemAnimator = null;
                // Change animations are turned off only for a SimpleItemAnimator, so an updated
                // item is redrawn without the change cross-fade; any other animator, or none, is
                // left as it is.
                if (anim instanceof SimpleItemAnimator) {
                    simpleItemAnimator = (SimpleItemAnimator) anim;
                }
                if (simpleItemAnimator != null) {
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }
                // The column count comes from the binder's spanCount and the adapter is the
                // binder's own, so the grid matches the binder this action was built with.
                paddingRecyclerView.setLayoutManager(new GridLayoutManagerFixed(paddingRecyclerView.getContext(), payCollectionGiftBinder.spanCount));
                paddingRecyclerView.setAdapter(payCollectionGiftBinder.adapter);
                GridSpace2ItemDecoration.Builder builder = new GridSpace2ItemDecoration.Builder();
                // 10 dp, converted to pixels, is the spacing given to the grid item decoration.
                builder.setSpacing(DimenUtils.dpToPx(10));
                paddingRecyclerView.addItemDecoration(builder.getInstance());
                return Unit.INSTANCE;
        }
    }
}

/*
 * Function0 bound to the info-card page fragment, whose invoke does one of five things chosen by
 * the type byte. Type 0 reloads pages through pageLoader and returns Unit. Types 1, 2 and 3 build
 * adapters, attach listeners and return them. Any other value opens the expired-decoration page
 * for the fragment's decoration type. Type 3 sets its footer listener to a new instance of this
 * class with type 4, so that listener runs the default branch.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter;
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment;
import com.velvoto.crucio.feature.decoration.self.infocard.SelfDecorationInfoCardPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfDecorationFragmentLambda implements Function0 {
    public final byte type;
    public final SelfDecorationInfoCardPageFragment fragment;

    public SelfDecorationFragmentLambda(SelfDecorationInfoCardPageFragment selfDecorationInfoCardPageFragment, byte b) {
        this.type = b;
        this.fragment = selfDecorationInfoCardPageFragment;
    }

    @Override
    public final Object invoke() {
        SelfDecorationInfoCardPageFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                fragment.pageLoader.load(fragment, null, null, false);
                return Unit.INSTANCE;
            case 1:
                // The default-item adapter wraps the fragment's decoration type as a widget
                // decoration and reports through SelfDecorationInfoCardAction with selector 0.
                SelfDecorationDefaultItemAdapter selfDecorationDefaultItemAdapter = new SelfDecorationDefaultItemAdapter(new Decoration.WidgetDecoration(fragment.decorationType));
                selfDecorationDefaultItemAdapter.listener = new SelfDecorationInfoCardAction(fragment, (byte) 0);
                return selfDecorationDefaultItemAdapter;
            case 2:
                SelfDecorationPageAdapter selfDecorationPageAdapter = new SelfDecorationPageAdapter(false, 1, null);
                selfDecorationPageAdapter.listener = new SelfDecorationInfoCardPageFragment.PageAdapterCallback(fragment);
                return selfDecorationPageAdapter;
            case 3:
                SelfDecorationExpiredFooterAdapter selfDecorationExpiredFooterAdapter = new SelfDecorationExpiredFooterAdapter();
                // Type 4 has no case of its own and falls into the default branch.
                selfDecorationExpiredFooterAdapter.listener = new SelfDecorationFragmentLambda(fragment, (byte) 4);
                return selfDecorationExpiredFooterAdapter;
            default:
                // requireContext throws IllegalStateException if the fragment is not attached when
                // this runs.
                Context context = fragment.requireContext();
                SelfDecorateExpiredPageFragment.Companion.start(context, fragment.decorationType);
                return Unit.INSTANCE;
        }
    }
}

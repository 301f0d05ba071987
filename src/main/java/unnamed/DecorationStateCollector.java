/*
 * Collects the current decoration from a flow and redraws the fragment's bottom bar to match. A
 * named decoration hides the bar. A widget decoration shows its title, its empty hint and a fixed
 * button label. A normal decoration shows the item name, its expiry label and a use or dress-up
 * action. The widget and normal branches wire the done button to a DecorationTabClickListener,
 * passing the fragment and the decoration in opposite orders, which selects different
 * constructors. A null value or any other subtype ends in throwNoWhenBranch.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DecorationStateCollector implements FlowCollector {
    public final SelfDecorationTabFragment fragment;

    public DecorationStateCollector(SelfDecorationTabFragment selfDecorationTabFragment) {
        this.fragment = selfDecorationTabFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast expects only Decoration or null from the flow, and any other type throws
        // ClassCastException.
        Decoration decoration = (Decoration) obj;
        SelfDecorationTabFragment.Companion companion = SelfDecorationTabFragment.Companion;
        SelfDecorationTabFragment selfDecorationTabFragment = this.fragment;
        if (decoration != null) {
            if (decoration instanceof Decoration.NamedDecoration) {
                View bottomBarView = selfDecorationTabFragment.getBinding().bottomBar.getRoot();
                // getClass() here only forces a null check on the root view before it is used.
                bottomBarView.getClass();
                bottomBarView.setVisibility(View.GONE);
                return Unit.INSTANCE;
            }
            if (decoration instanceof Decoration.WidgetDecoration) {
                View bottomBarView = selfDecorationTabFragment.getBinding().bottomBar.getRoot();
                bottomBarView.getClass();
                bottomBarView.setVisibility(View.VISIBLE);
                TextView titleView = selfDecorationTabFragment.getBinding().bottomBar.titleView;
                Decoration.WidgetDecoration widgetDecoration = (Decoration.WidgetDecoration) decoration;
                titleView.setText(widgetDecoration.getTitle());
                selfDecorationTabFragment.getBinding().bottomBar.subtitleView.setText(widgetDecoration.getEmptyHint());
                // Widget decorations always get this fixed label and are never shown activated,
                // whatever their selection state.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setText("设置");
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setActivated(false);
                // The button stays disabled while the default (nothing worn) is what applies.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setEnabled(!widgetDecoration.getSelected());
                // The fragment comes first here, unlike the normal branch below.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setOnClickListener(new DecorationTabClickListener(selfDecorationTabFragment, decoration));
                return Unit.INSTANCE;
            }
            if (decoration instanceof Decoration.Normal) {
                View bottomBarView = selfDecorationTabFragment.getBinding().bottomBar.getRoot();
                bottomBarView.getClass();
                bottomBarView.setVisibility(View.VISIBLE);
                TextView titleView = selfDecorationTabFragment.getBinding().bottomBar.titleView;
                DecorationComposite decorationComposite = ((Decoration.Normal) decoration).getData();
                titleView.setText(decorationComposite.getDecorationItem().getName());
                TextView subtitleView = selfDecorationTabFragment.getBinding().bottomBar.subtitleView;
                // "永久有效" for no expiry, "已过期" once past it, else the whole days left plus one.
                subtitleView.setText(((Decoration.Normal) decoration).getExpiryLabel());
                // Normal items are always enabled, whereas a widget's enabled state follows
                // getSelected.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setEnabled(true);
                TextView doneView = selfDecorationTabFragment.getBinding().bottomBar.doneView;
                boolean usable = decorationComposite.getDecorationItem().isAppTheme();
                boolean inUse = decorationComposite.isDecoration();
                // App themes get use or unuse labels, others dress up or undress, picked
                // by whether the item is in use.
                doneView.setText(selfDecorationTabFragment.getString(usable ? inUse ? R.string.unuse : R.string.use
                        : inUse ? R.string.undress : R.string.dress_up));
                // The activated look mirrors isDecoration, the same flag that picks the in-use
                // labels above.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setActivated(decorationComposite.isDecoration());
                // The decoration comes first here, which reaches a different constructor from the
                // widget branch.
                selfDecorationTabFragment.getBinding().bottomBar.doneView.setOnClickListener(new DecorationTabClickListener(decoration, selfDecorationTabFragment));
                return Unit.INSTANCE;
            }
        }
        // Reached when the value is null or is none of the three handled subtypes.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}

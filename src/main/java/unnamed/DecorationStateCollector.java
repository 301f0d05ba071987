package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Updates the decoration action panel for each emitted decoration.
 */
public final class DecorationStateCollector implements FlowCollector {
    public final SelfDecorationTabFragment fragment;

    public DecorationStateCollector(SelfDecorationTabFragment selfDecorationTabFragment) {
        this.fragment = selfDecorationTabFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String concatLongWithSuffix;
        Decoration decoration = (Decoration) obj;
        SelfDecorationTabFragment.Companion companion = SelfDecorationTabFragment.Companion;
        SelfDecorationTabFragment selfDecorationTabFragment = this.fragment;
        // Null or an unknown subtype reaches the no-branch error below.
        if (decoration != null) {
            if (decoration instanceof Decoration.NamedDecoration) {
                View view = selfDecorationTabFragment.getBinding37().actionPanel.root;
                view.getClass();
                // Named decorations show no action panel.
                view.setVisibility(8);
                return Unit.INSTANCE;
            }
            if (decoration instanceof Decoration.WidgetDecoration) {
                View view2 = selfDecorationTabFragment.getBinding37().actionPanel.root;
                view2.getClass();
                view2.setVisibility(0);
                TextView textView = selfDecorationTabFragment.getBinding37().actionPanel.titleView;
                Decoration.WidgetDecoration widgetDecoration = (Decoration.WidgetDecoration) decoration;
                textView.setText(widgetDecoration.getTitle());
                selfDecorationTabFragment.getBinding37().actionPanel.descriptionView.setText(widgetDecoration.description);
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setText("设置");
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setActivated(false);
                // The button stays disabled once the widget is applied.
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setEnabled(!widgetDecoration.applied);
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setOnClickListener(new DecorationTabClickListener(selfDecorationTabFragment, decoration));
                return Unit.INSTANCE;
            }
            if (decoration instanceof Decoration.NormalDecoration) {
                View view3 = selfDecorationTabFragment.getBinding37().actionPanel.root;
                view3.getClass();
                view3.setVisibility(0);
                TextView textView2 = selfDecorationTabFragment.getBinding37().actionPanel.titleView;
                DecorationComposite decorationComposite = ((Decoration.NormalDecoration) decoration).composite;
                textView2.setText(decorationComposite.decoration.name);
                TextView textView3 = selfDecorationTabFragment.getBinding37().actionPanel.descriptionView;
                long j = decorationComposite.decoration.expireTime;
                // Zero or negative expiry means permanent.
                if (j <= 0) {
                    concatLongWithSuffix = "永久有效";
                } else {
                    long currentTimeMillis = j - System.currentTimeMillis();
                    // An expiry time at or before now shows expired.
                    if (currentTimeMillis <= 0) {
                        concatLongWithSuffix = "已过期";
                    } else {
                        DurationUnit durationUnit = DurationUnit.MILLISECONDS;
                        // Whole days are rounded down and 1 is added, so 1 ms left shows 1 day and
                        // 36 hours left shows 2 days.
                        concatLongWithSuffix = GeneralUtils.concatLongWithSuffix(Duration.getInWholeDays_impl(DurationKt.toDuration(currentTimeMillis, durationUnit)) + 1, "剩余", "天");
                    }
                }
                textView3.setText(concatLongWithSuffix);
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setEnabled(true);
                TextView textView4 = selfDecorationTabFragment.getBinding37().actionPanel.actionButton;
                boolean usable = decorationComposite.decoration.isUsable();
                boolean inUse = decorationComposite.inUse;
                // Usable decorations get use or unuse labels, others dress up or undress, picked
                // by whether the item is in use.
                textView4.setText(selfDecorationTabFragment.getString(usable ? inUse ? R.string.unuse : R.string.use
                        : inUse ? R.string.undress : R.string.dress_up));
                // The activated state marks the in-use item.
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setActivated(decorationComposite.inUse);
                selfDecorationTabFragment.getBinding37().actionPanel.actionButton.setOnClickListener(new DecorationTabClickListener(decoration, selfDecorationTabFragment));
                return Unit.INSTANCE;
            }
        }
        FileUtilKt.throwNoWhenBranch();
        return null;
    }
}

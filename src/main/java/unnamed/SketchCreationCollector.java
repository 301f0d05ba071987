/*
 * Flow collector that updates the sketch creation screen from a pair of sketch state and a Boolean
 * flag. The tip view shows the state's tip only when the flag is false and the tip is non-empty.
 * The price view shows either a fixed free label or the cost as text.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class SketchCreationCollector implements FlowCollector {
    public final AiCharacterSketchCreationFragment fragment;

    public SketchCreationCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        SketchState2 sketchState2 = (SketchState2) pair.component1();
        boolean booleanValue = ((Boolean) pair.component2()).booleanValue();
        String str = sketchState2.tip;
        AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = this.fragment;
        // Example: flag false with tip "x" shows "x". A true flag, a null tip or an empty tip
        // hides the view, and GONE frees its space.
        if (booleanValue || str == null || str.length() == 0) {
            View contentView = aiCharacterSketchCreationFragment.getBinding().tipView;
            Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
            contentView.setVisibility(View.GONE);
        } else {
            View contentView2 = aiCharacterSketchCreationFragment.getBinding().tipView;
            Intrinsics.checkNotNullExpressionValue(contentView2, "contentView");
            contentView2.setVisibility(View.VISIBLE);
            // The text is set only when the view is shown, so a hidden view keeps its last text.
            aiCharacterSketchCreationFragment.getBinding().tipView.setText(str);
        }
        if (sketchState2.isFree) {
            // Free takes precedence over cost; for example, isFree with cost 5 still shows the
            // free label.
            aiCharacterSketchCreationFragment.getBinding().priceView.setText("本次免费");
        } else {
            // String.valueOf prints the cost as it is, with no unit added.
            aiCharacterSketchCreationFragment.getBinding().priceView.setText(String.valueOf(sketchState2.cost));
        }
        return Unit.INSTANCE;
    }
}

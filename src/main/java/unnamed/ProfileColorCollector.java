/*
 * Collects a nullable colour from a flow and repaints the single-chat profile fragment with it.
 * The content layout gets the solid colour. The toolbar root, when its binding exists, gets a
 * top-to-bottom gradient that starts at alpha 127 and ends transparent. The gradient view gets a
 * rectangular PaintDrawable whose shader comes from ProfileShaderFactory for that colour. Each
 * emission rebuilds all three backgrounds, so the latest value always wins.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileColorCollector implements FlowCollector {
    public final AiChatSingleProfileFragment fragment;

    public ProfileColorCollector(AiChatSingleProfileFragment aiChatSingleProfileFragment) {
        this.fragment = aiChatSingleProfileFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Integer it = (Integer) obj;
        AiChatSingleProfileFragment profileFragment = this.fragment;
        AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
        // A null emission falls back to a fixed default colour, so the screen is painted even
        // without a value.
        if (it == null) {
            it = -15920874;
        }
        int intValue = it.intValue();
        profileFragment.getBinding().contentLayout.setBackgroundColor(intValue);
        ViewBinding viewBinding = (profileFragment.getToolbarBinder()).getBinding();
        // A null toolbar binding skips only the toolbar gradient. With three evenly spaced stops,
        // the top half stays at alpha 127 (about half opacity) and fades to transparent across the
        // bottom half.
        if (viewBinding != null) {
            ((IncludeAiChatSingleProfileToolbarBinding) viewBinding).rootView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.setAlphaComponent(intValue, 127), ColorUtils.setAlphaComponent(intValue, 127), 0}));
            Unit unit = Unit.INSTANCE;
        }
        View view = profileFragment.getBinding().gradientView;
        // A RectShape lets the shader factory fill the view's full rectangular bounds.
        ShapeDrawable shapeDrawable = new PaintDrawable();
        shapeDrawable.setShape(new RectShape());
        shapeDrawable.setShaderFactory(new ProfileShaderFactory(intValue));
        view.setBackground(shapeDrawable);
        return Unit.INSTANCE;
    }
}

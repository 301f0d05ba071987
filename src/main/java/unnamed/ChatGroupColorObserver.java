/*
 * Reacts to each color a flow emits for the group-chat detail screen by restyling the screen in
 * that color. The root background fades in through a 200 ms ARGB animator. The toolbar, menubar
 * and sendbar binders each get a ViewBindingAction. The bottom mask's gradient stroke runs its own
 * 200 ms animator. Both animators are stored on the activity through its fade and pulse setters,
 * so the next emission can cancel them before starting new ones, and the last stroke color is
 * cached in activity.strokeColor.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChatGroupColorObserver implements FlowCollector {
    public final AiChatGroupDetailActivity activity;

    public ChatGroupColorObserver(AiChatGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The flow delivers boxed numbers, so an Int color such as 0xFF336699 arrives as an
        // Integer and is unboxed here.
        int color = ((Number) value).intValue();
        Drawable background = activity.getBinding().rootView.getBackground();
        ColorDrawable colorDrawable = background instanceof ColorDrawable ? (ColorDrawable) background : null;
        // The fade is skipped only when the root already holds a ColorDrawable of exactly this
        // color; any other drawable type, or a null background, counts as a change.
        if (colorDrawable == null || colorDrawable.getColor() != color) {
            ValueAnimator valueAnimator = activity.getFadeAnimator();
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // The fade starts from 0, fully transparent, rather than from the current background,
            // so every change fades in from clear; the update dispatcher receives each
            // interpolated frame.
            ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, color);
            backgroundAnimator.setDuration(200L);
            backgroundAnimator.addUpdateListener(new AnimatorUpdateDispatcher(activity, (byte) 4));
            backgroundAnimator.start();
            activity.setFadeAnimator(backgroundAnimator);
        }
        BaseBinder baseBinder = activity.getToolbarBinder();
        ViewBindingAction viewBindingAction = new ViewBindingAction(baseBinder, color, (byte) 2);
        ViewBinding it = baseBinder.getBinding();
        // A binder's binding is null until its view exists, so a binder whose view is not yet
        // created is skipped for this color.
        if (it != null) {
            viewBindingAction.invoke(it);
        }
        BaseBinder baseBinder2 = activity.getMenubarBinder();
        ViewBindingAction viewBindingAction2 = new ViewBindingAction(baseBinder2, color, (byte) 0);
        ViewBinding it2 = baseBinder2.getBinding();
        if (it2 != null) {
            viewBindingAction2.invoke(it2);
        }
        BaseBinder baseBinder3 = activity.getSendbarBinder();
        // The sendbar action takes the color before the binder, unlike the two calls above, and
        // code 1 selects its behavior.
        ViewBindingAction viewBindingAction3 = new ViewBindingAction(color, baseBinder3, (byte) 1);
        ViewBinding it3 = baseBinder3.getBinding();
        if (it3 != null) {
            viewBindingAction3.invoke(it3);
        }
        Drawable background2 = activity.getBinding().bottomMaskView.getBackground();
        GradientDrawable gradientDrawable = background2 instanceof GradientDrawable ? (GradientDrawable) background2 : null;
        if (gradientDrawable != null) {
            Integer num = activity.strokeColor;
            // The cache is written before the animator starts, so emitting the same color again
            // while the stroke is still animating does not restart it.
            if (num == null || num.intValue() != color) {
                activity.strokeColor = Integer.valueOf(color);
                ValueAnimator valueAnimator5 = activity.getPulseAnimator();
                if (valueAnimator5 != null) {
                    valueAnimator5.cancel();
                }
                ValueAnimator strokeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                strokeAnimator.setDuration(200L);
                strokeAnimator.addUpdateListener(new ColorAnimationListener(gradientDrawable, activity, color, (byte) 0));
                strokeAnimator.start();
                activity.setPulseAnimator(strokeAnimator);
            }
        }
        // emit never suspends; returning Unit completes the collector call at once.
        return Unit.INSTANCE;
    }
}

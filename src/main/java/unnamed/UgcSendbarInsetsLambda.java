/*
 * Lays out the writing sendbar against window insets. It pads the bar's root by the side and
 * bottom insets and keeps the top padding. It then animates the bar's height based on keyboard
 * visibility and the expanded state.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class UgcSendbarInsetsLambda implements Function1 {
    public final Insets insets;
    public final int imeHeight;
    public final boolean isImeVisible;
    public final boolean isExpanded;
    public final UgcWritingSendbarBinder binder;

    public UgcSendbarInsetsLambda(Insets insets, int i, boolean z, boolean z2, UgcWritingSendbarBinder ugcWritingSendbarBinder) {
        this.insets = insets;
        this.imeHeight = i;
        this.isImeVisible = z;
        this.isExpanded = z2;
        this.binder = ugcWritingSendbarBinder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        IncludeUgcPublishSendbar2Binding sendbar = (IncludeUgcPublishSendbar2Binding) obj;
        View rootView = sendbar.rootView;
        int i = UgcWritingSendbarBinder.NONE;
        Insets insets = this.insets;
        rootView.setPadding(insets.left, rootView.getPaddingTop(), insets.right, insets.bottom);
        boolean imeVisible = this.isImeVisible;
        boolean expanded = this.isExpanded;
        UgcWritingSendbarBinder ugcWritingSendbarBinder = this.binder;
        // Keyboard height excludes the bottom inset and is clamped to at least 0; with imeHeight
        // 900 and a bottom inset of 100 it is 800.
        int keyboardHeight = this.imeHeight - insets.bottom;
        if (imeVisible) {
            // With the keyboard up, the expanded bar takes the larger of expandedHeight and the
            // keyboard height, so 600 gives 800. The collapsed bar adds extraSpace to the keyboard
            // height, so 50 gives 850. With the keyboard down, the height is expandedHeight or
            // extraSpace.
            if (expanded) {
                ugcWritingSendbarBinder.animateHeight(sendbar, Math.max(ugcWritingSendbarBinder.expandedHeight, RangesKt.coerceAtLeast(keyboardHeight, 0)), false);
            } else {
                ugcWritingSendbarBinder.animateHeight(sendbar, RangesKt.coerceAtLeast(keyboardHeight, 0) + ugcWritingSendbarBinder.extraSpace, false);
            }
        } else if (expanded) {
            ugcWritingSendbarBinder.animateHeight(sendbar, ugcWritingSendbarBinder.expandedHeight, false);
        } else {
            ugcWritingSendbarBinder.animateHeight(sendbar, ugcWritingSendbarBinder.extraSpace, false);
        }
        return Unit.INSTANCE;
    }
}

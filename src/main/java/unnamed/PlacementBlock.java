package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.CapturedAnimatedVisibilityKt;
import androidx.compose.animation.SkipToLookaheadSizeNode;
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsProviderModifierNode;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.TextFieldSizeKt;
import androidx.compose.foundation.text.input.internal.TextFieldTextLayoutModifierNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.ClockFaceSizeModifier;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material3.FabVisibleNode;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.ToggleFloatingActionButtonDefaults;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.ui.layout.ApproachLayoutModifierNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RootMeasurePolicy;

import kotlin.jvm.functions.Function1;

/**
 * One placement lambda shared by many layouts; kind selects which placement function gets the
 * captured Placeable.
 */
public final class PlacementBlock implements Function1 {
    /**
     * Values 0 to 22 each have their own case; any other value goes to the
     * ToggleFloatingActionButtonDefaults case.
     */
    public final byte kind;
    public final Placeable placeable;

    public PlacementBlock(Placeable placeable, byte b) {
        this.kind = b;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Placeable.PlacementScope; each branch returns whatever its
        // placement function returns.
        switch (this.kind) {
            case 0:
                return AnimatedVisibilityKt.m(this.placeable, (Placeable.PlacementScope) obj);
            case 1:
                return AnimatedVisibilityKt.i(this.placeable, (Placeable.PlacementScope) obj);
            case 2:
                return AppBarKt.b(this.placeable, (Placeable.PlacementScope) obj);
            case 3:
                return ApproachLayoutModifierNode.a(this.placeable, (Placeable.PlacementScope) obj);
            case 4:
                return BadgeKt.e(this.placeable, (Placeable.PlacementScope) obj);
            case 5:
                return BasicTextFieldKt.s(this.placeable, (Placeable.PlacementScope) obj);
            case 6:
                return CapturedAnimatedVisibilityKt.b(this.placeable, (Placeable.PlacementScope) obj);
            case 7:
                return ClockFaceSizeModifier.a(this.placeable, (Placeable.PlacementScope) obj);
            case 8:
                return DragHandleKt.c(this.placeable, (Placeable.PlacementScope) obj);
            case 9:
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.c(this.placeable, (Placeable.PlacementScope) obj);
            case 10:
                return FabVisibleNode.c(this.placeable, (Placeable.PlacementScope) obj);
            case 11:
                return FloatingActionButtonKt.l(this.placeable, (Placeable.PlacementScope) obj);
            case 12:
                return FloatingActionButtonMenuKt.e(this.placeable, (Placeable.PlacementScope) obj);
            case 13:
                return LazyLayoutBeyondBoundsProviderModifierNode.c(this.placeable, (Placeable.PlacementScope) obj);
            case 14:
                return RootMeasurePolicy.b(this.placeable, (Placeable.PlacementScope) obj);
            case 15:
                return SkipToLookaheadSizeNode.c(this.placeable, (Placeable.PlacementScope) obj);
            // Cases 16 and 17 call different SliderDefaults functions, so swapping these kind
            // values changes which placement runs.
            case 16:
                return SliderDefaults.u(this.placeable, (Placeable.PlacementScope) obj);
            case 17:
                return SliderDefaults.o(this.placeable, (Placeable.PlacementScope) obj);
            case 18:
                return TextAnnotatedStringNode.d(this.placeable, (Placeable.PlacementScope) obj);
            case 19:
                return TextFieldImplKt.q(this.placeable, (Placeable.PlacementScope) obj);
            case 20:
                return TextFieldSizeKt.c(this.placeable, (Placeable.PlacementScope) obj);
            case 21:
                return TextFieldTextLayoutModifierNode.c(this.placeable, (Placeable.PlacementScope) obj);
            case 22:
                return TextStringSimpleNode.e(this.placeable, (Placeable.PlacementScope) obj);
            default:
                return ToggleFloatingActionButtonDefaults.d(this.placeable, (Placeable.PlacementScope) obj);
        }
    }
}

/*
 * Acts as a Compose placement block. Each instance holds one Placeable. When invoked with a
 * Placeable.PlacementScope, it forwards both to one of 24 library placement lambdas chosen by
 * kind. Kinds 0 to 22 each have a named target. Any other value, including a negative one, falls
 * to the ToggleFloatingActionButtonDefaults icon lambda. The library result is returned as is,
 * without a cast to Unit.
 */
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

public final class PlacementBlock implements Function1 {
    /**
     * Fixed at construction, so an instance always places through the same library lambda.
     */
    public final byte kind;
    /**
     * The child that the chosen library lambda places into the scope.
     */
    public final Placeable placeable;

    public PlacementBlock(Placeable placeable, byte b) {
        this.kind = b;
        this.placeable = placeable;
    }

    /**
     * obj must be a Placeable.PlacementScope, otherwise the cast throws ClassCastException before
     * the library is called.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0, 1, 6 and 15 target the animation library's visibility and lookahead-size
            // code.
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibilityImpl$lambda$0$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedEnterExitImpl$lambda$5$0$0$0", this.placeable, (Placeable.PlacementScope) obj);
            // Kinds 2, 4, 7, 8, 9, 10, 11, 12, 16, 17, 19 and the default target Material 3
            // components.
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBarLayout_t5fmz9U$lambda$3$0$0", this.placeable, (Placeable.PlacementScope) obj);
            // Kinds 3 and 14 target ui.layout classes. Several kinds share a lambda name such as
            // measure_3p2s80s$lambda$0 (kinds 7, 13 and 21), so only the class string tells them
            // apart.
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.ApproachLayoutModifierNode", "measure_3p2s80s$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BadgeKt", "badgeBounds$lambda$0$1", this.placeable, (Placeable.PlacementScope) obj);
            // Kinds 5, 13, 18, 20, 21 and 22 target foundation text and lazy-layout code.
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.BasicTextFieldKt", "heightForSingleLineField$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedVisibilityKt", "CapturedAnimatedVisibilityImpl$lambda$2$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ClockFaceSizeModifier", "measure_3p2s80s$lambda$0", this.placeable, (Placeable.PlacementScope) obj);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DragHandleKt", "VerticalDragHandle$lambda$8$0$0", this.placeable, (Placeable.PlacementScope) obj);
            // Kind 9's class string names an inner scope class of ExposedDropdownMenuBox rather
            // than a top-level class.
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1", "exposedDropdownSize$lambda$2$0", this.placeable, (Placeable.PlacementScope) obj);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FabVisibleNode", "measure_3p2s80s$lambda$1", this.placeable, (Placeable.PlacementScope) obj);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonKt", "ExtendedFloatingActionButton_qtIzBjc$lambda$0$4$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItemColumn$lambda$10$0", this.placeable, (Placeable.PlacementScope) obj);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsProviderModifierNode", "measure_3p2s80s$lambda$0", this.placeable, (Placeable.PlacementScope) obj);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.RootMeasurePolicy", "measure_3p2s80s$lambda$1", this.placeable, (Placeable.PlacementScope) obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SkipToLookaheadSizeNode", "measure_3p2s80s$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            // Kinds 16 and 17 both target SliderDefaults but call different TrackImpl lambdas,
            // told apart by their suffixes.
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "TrackImpl_VvwgllI$lambda$1$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderDefaults", "TrackImpl_xlyIBlM$lambda$0$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode", "measure_3p2s80s$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "textFieldLabelMinHeight$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldSizeKt", "legacyTextFieldMinSize$lambda$0$4$0$0", this.placeable, (Placeable.PlacementScope) obj);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldTextLayoutModifierNode", "measure_3p2s80s$lambda$0", this.placeable, (Placeable.PlacementScope) obj);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.modifiers.TextStringSimpleNode", "measure_3p2s80s$lambda$0$0", this.placeable, (Placeable.PlacementScope) obj);
            // A new kind needs its own case above this one; otherwise it lands here and places
            // through the toggle FAB icon lambda.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "animateIcon$lambda$0$0$0", this.placeable, (Placeable.PlacementScope) obj);
        }
    }
}

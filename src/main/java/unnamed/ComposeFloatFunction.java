/*
 * One-argument function that holds a float and a kind byte. When invoked, it forwards both, along
 * with its argument, to a library lambda that LibraryLambdasKt.callLibraryLambda finds by class
 * and method name. Kinds 0 to 5 each pick a fixed target, and any other value uses the
 * WideNavigationRailKt entry. The argument is cast to the type its kind expects, so a wrong
 * argument type throws ClassCastException before the call is made.
 */
package unnamed;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.BottomSheetKt;
import androidx.compose.material3.FabVisibleNode;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.window.embedding.SplitAttributes;

import kotlin.jvm.functions.Function1;

public final class ComposeFloatFunction implements Function1 {
    public final byte kind;
    public final float value;

    public ComposeFloatFunction(float f, byte b) {
        this.kind = b;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        float f = this.value;
        // Kinds 0, 2 and 5 take a GraphicsLayerScope, kind 1 a ContentDrawScope, kind 3 an
        // InspectorInfo, kind 4 a Float, and all others a DraggableAnchorsConfig.
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BottomSheetKt", "contentPredictiveBackScaling$lambda$0", f, (GraphicsLayerScope) obj);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FabVisibleNode", "lambda$0$0$0", f, (ContentDrawScope) obj);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "placeAnimatedLabelAndIcon_PXWvyXQ$lambda$0$0", f, (GraphicsLayerScope) obj);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.PaddingKt", "padding_3ABfNKs$lambda$0", f, (InspectorInfo) obj);
            case 4:
                // Unlike the Unit-cast branches, this one returns whatever the ratio lambda
                // yields.
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SplitAttributes$SplitType$Companion", "ratio$lambda$0", f, (Float) obj);
            case 5:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SurfaceKt", "Surface_vz2T9sI$lambda$0$0$0", f, (GraphicsLayerScope) obj);
            default:
                // WideNavigationRailKt lambda R8 renamed to a letter the served jar lacks; kept as written, bound by name.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "v", f, (DraggableAnchorsConfig) obj);
        }
    }
}

/*
 * Holds the captured values for three Compose library lambdas in shared fields. By kind, invoke
 * forwards them with its own argument to LibraryLambdasKt.callLibraryLambda, naming the library
 * class and the lambda. Each constructor fixes the kind and decides what context, info, scope and
 * packedSize hold. Kind 0 measures a staggered grid with a placement scope, kind 1 adds a
 * process-text context-menu item for a menu session, and kind 2 draws a split button's trailing
 * button.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.text.contextmenu.ProcessText_androidKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.material3.SplitButtonDefaults;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class MultiLambda implements Function1 {
    /**
     * Typed Object because each kind stores a different type here; invoke casts it back to the
     * type its constructor took.
     */
    public final Object context;
    public final Object info;
    public final boolean reverse;
    public final Object scope;
    public final long packedSize;
    public final byte kind;

    public MultiLambda(LazyStaggeredGridMeasureContext lazyStaggeredGridMeasureContext, ArrayList arrayList, boolean z, long j, LazyLayoutMeasureScope lazyLayoutMeasureScope) {
        this.kind = (byte) 0;
        this.context = lazyStaggeredGridMeasureContext;
        this.info = arrayList;
        this.reverse = z;
        this.packedSize = j;
        this.scope = lazyLayoutMeasureScope;
    }

    /**
     * Stored order differs from argument order: the shape goes to context, the direction to info
     * and the density to scope.
     */
    public MultiLambda(boolean z, Shape shape, LayoutDirection layoutDirection, Density density, long j) {
        this.kind = (byte) 2;
        this.reverse = z;
        this.context = shape;
        this.info = layoutDirection;
        this.scope = density;
        this.packedSize = j;
    }

    /**
     * Kind 1 keeps the CharSequence in scope, not info, and invoke reads it back from there.
     */
    public MultiLambda(Context context, ResolveInfo resolveInfo, boolean z, CharSequence charSequence, long j) {
        this.kind = (byte) 1;
        this.context = context;
        this.info = resolveInfo;
        this.reverse = z;
        this.scope = charSequence;
        this.packedSize = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 2 and any other value take the default, split-button branch.
        switch (this.kind) {
            case 0:
                // Argument order must match each named lambda's parameters. The grid lambda takes
                // the long before the scope, the menu lambda takes the CharSequence before the
                // long, and the button lambda takes the flag first.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt", "measure$lambda$0$38", (LazyStaggeredGridMeasureContext) this.context, (ArrayList) this.info, this.reverse, this.packedSize, (LazyLayoutMeasureScope) this.scope, (Placeable.PlacementScope) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.ProcessText_androidKt", "addProcessedTextContextMenuItems_UAq72N0$lambda$0$0", (Context) this.context, (ResolveInfo) this.info, this.reverse, (CharSequence) this.scope, this.packedSize, (TextContextMenuSession) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SplitButtonDefaults", "TrailingButton$lambda$7$0", this.reverse, (Shape) this.context, (LayoutDirection) this.info, (Density) this.scope, this.packedSize, (ContentDrawScope) obj);
        }
    }
}

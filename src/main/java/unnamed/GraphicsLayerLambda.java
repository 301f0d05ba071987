package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

/**
 * Wraps an Animatable as a Kotlin Function1 over GraphicsLayerScope and forwards each call to a
 * Material3 library lambda chosen by id. Id 0 targets the FloatingActionButtonMenu item lambda,
 * and any other value targets the SearchBar lambda. Both calls go through
 * LibraryLambdasKt.callLibraryLambda with the animatable and the scope as arguments.
 */
public final class GraphicsLayerLambda implements Function1 {
    public final byte id;
    public final Animatable animatable;

    public GraphicsLayerLambda(Animatable animatable, byte id) {
        this.id = id;
        this.animatable = animatable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte type = this.id;
        Animatable animatable = this.animatable;
        GraphicsLayerScope scope = (GraphicsLayerScope) obj;
        switch (type) {
            case 0:
                // The target is named only by these strings, so the compiler does not check that
                // the class and method exist.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItem_WMdw5o4$lambda$9$1$0$0$2", animatable, scope);
            default:
                // The result is cast to Unit, so the library lambda must return Unit or this cast
                // throws.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_j1jLAyQ$lambda$6$0$0", animatable, scope);
        }
    }
}

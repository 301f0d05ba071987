/*
 * Stores the arguments of one Compose call so it can run later as a (Composer, Integer) function.
 * mode chooses the call. Modes 0 and 1 pass the stored modifier, colors, tab content, indicator,
 * divider and selected index to TabRowKt.t or TabRowKt.b. Any other mode forwards to a
 * LoadingIndicatorKt lambda looked up by name. In that case tabsContent must hold a Function0,
 * indicator a Shape and divider a List. The untyped fields let both constructors share one layout.
 */
package unnamed;

import androidx.compose.material3.LoadingIndicatorKt;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableTabRowWrapper implements Function2 {
    public final byte mode;
    public final Function tabsContent;

    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;

    public final Object divider;
    public final Object indicator;
    public final int selectedIndex;

    /**
     * If mode is anything but 0 or 1, invoke takes the loading-indicator branch. That branch casts
     * these arguments to Function0, Shape and List.
     */
    public ComposableTabRowWrapper(Modifier modifier, long containerColor, long contentColor, Function3 tabsContent, Function2 indicator, Function2 divider, int selectedIndex, byte mode) {
        super();
        this.mode = mode;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tabsContent = tabsContent;
        this.indicator = indicator;
        this.divider = divider;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Always sets mode 2. function0 goes in tabsContent, the Shape in indicator and the List in
     * divider, which the default branch of invoke reads back.
     */
    public ComposableTabRowWrapper(Function0 function0, Modifier modifier, long containerColor, long contentColor, Shape indicator, List divider, int selectedIndex) {
        super();
        this.mode = 2;
        this.tabsContent = function0;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.indicator = indicator;
        this.divider = divider;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        switch (mode) {
            case 0:
                Function3 tabsContent = (Function3) this.tabsContent;
                Function2 indicator = (Function2) this.indicator;
                Function2 divider = (Function2) this.divider;

                // The Composer and Integer from invoke are passed through unchanged as the last
                // two arguments.
                return TabRowKt.t(modifier, containerColor, contentColor, tabsContent, indicator, divider, this.selectedIndex, (Composer) composer, (Integer) i);
            case 1:
                Function3 tabsContent2 = (Function3) this.tabsContent;
                Function2 indicator2 = (Function2) this.indicator;
                Function2 divider2 = (Function2) this.divider;

                return TabRowKt.b(this.modifier, containerColor, contentColor, tabsContent2, indicator2, divider2, this.selectedIndex, (Composer) composer, (Integer) i);
            default:
                Function0 function0 = (Function0) this.tabsContent;
                Shape shape = (Shape) this.indicator;
                List list = (List) this.divider;

                // The lambda is found through callLibraryLambda by class and method name, and its
                // result is cast to Unit.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LoadingIndicatorKt", "LoadingIndicatorImpl_t6yy7ic$lambda$8", function0, this.modifier, containerColor, contentColor, shape, list, this.selectedIndex, (Composer) composer, (Integer) i);
        }
    }
}

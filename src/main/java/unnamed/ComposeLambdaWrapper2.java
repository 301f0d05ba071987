/*
 * Adapts three Compose library lambdas to one Function2 that takes a Composer and an int, with the
 * kind byte picking the library body. Kind 0 forwards a pager item provider with key, extra and
 * flags. Kind 1 treats target as a Modifier and extra as a Function3. Every other kind treats
 * target as a VectorGroup and extra as a Map. Each call goes through
 * LibraryLambdasKt.callLibraryLambda, which is given the library class and lambda name, and its
 * result is cast to Unit.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScopeKt;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorGroup;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambdaWrapper2 implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 falls through to the vector-group
     * branch.
     */
    public final byte kind;
    public final Object target;
    public final int key;
    public final Object extra;
    public final int flags;

    /**
     * Always sets kind 0, so target is a pager item provider; extra is forwarded without a cast.
     */
    public ComposeLambdaWrapper2(PagerLazyLayoutItemProvider target, int key, Object extra, int flags) {
        this.kind = 0;
        this.target = target;
        this.key = key;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * The caller picks kind, so target and extra must have the types that kind's branch casts them
     * to, or invoke throws ClassCastException.
     */
    public ComposeLambdaWrapper2(Object target, Object extra, int key, int flags, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.key = key;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PagerLazyLayoutItemProvider provider = (PagerLazyLayoutItemProvider) target;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerLazyLayoutItemProvider", "Item$lambda$1", provider, this.key, this.extra, this.flags, composer, intValue);
            }
            case 1: {
                Modifier modifier = (Modifier) target;
                Function3 function3 = (Function3) extra;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeKt", "SharedTransitionLayout$lambda$1", modifier, function3, this.key, this.flags, composer, intValue);
            }
            default: {
                VectorGroup group = (VectorGroup) target;
                Map map = (Map) extra;
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorPainterKt", "RenderVectorGroup$lambda$1", group, map, this.key, this.flags, composer, intValue);
            }
        }
    }
}

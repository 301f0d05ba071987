/*
 * Adapts two compose library lambdas to Function1. Each call passes the captured source, the start
 * and end indexes and the invoke argument, and the result is cast to Unit. Case 0 treats source as
 * a Path and the argument as a ParagraphInfo for MultiParagraph's path-for-range lambda. Any other
 * kind treats them as a KeylineList and a KeylineListScope for the carousel strategy's shifted
 * keyline lambda. A source or argument of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

// kind selects which of the two range lambdas this instance stands for
public final class CarouselKeylineLambda implements Function1 {
    public final byte kind;
    public final Object source;

    public CarouselKeylineLambda(Object lambdaParameter, int start, int end, byte b) {
        this.kind = b;
        this.source = lambdaParameter;
        this.startIndex = start;
        this.endIndex = end;
    }

    public final int startIndex;
    public final int endIndex;

    @Override
    public final Object invoke(Object p) {
        byte b = this.kind;
        int end = this.endIndex;
        int start = this.startIndex;
        Object lambdaParameter = this.source;
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.MultiParagraph", "getPathForRange$lambda$1", (Path) lambdaParameter, start, end, (ParagraphInfo) p);
            default:
                KeylineList keyline = (KeylineList) lambdaParameter;
                KeylineListScope scope = (KeylineListScope) p;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.carousel.StrategyKt", "moveKeylineAndCreateShiftedKeylineList$lambda$0", keyline, start, end, scope);
        }
    }
}

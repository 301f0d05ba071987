/*
 * Reads an integer from a Compose PagerState each time it is invoked and returns it boxed, so
 * callers can pull a fresh value through a Function0.
 */
package unnamed;

import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerPositionProvider implements Function0 {
    public final byte kind;
    public final PagerState state;

    public PagerPositionProvider(PagerState pagerState, byte kind) {
        this.kind = kind;
        this.state = pagerState;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        PagerState pagerState = this.state;
        int page;
        // Kinds 0 to 3 each pick their own accessor. Any other kind goes to the default branch, so
        // an unknown kind still returns a value rather than failing.
        switch (kind) {
            case 0:
                page = LazyLayoutPagerKt.a(pagerState);
                break;
            case 1:
                page = LazyLayoutPagerKt.b(pagerState);
                break;
            case 2:
                page = PagerState.e(pagerState);
                break;
            case 3:
                page = PagerState.c(pagerState);
                break;
            default:
                page = PagerState.a(pagerState);
                break;
        }
        return Integer.valueOf(page);
    }
}

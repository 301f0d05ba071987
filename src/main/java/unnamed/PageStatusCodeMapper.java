/*
 * Maps each paging status to a fixed integer code, and gives every caller one lazily built
 * load-state object.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

import li.etc.paging.pageloader3.PageDataStatus;
import li.etc.paging.pageloader3.PageStatusResolver;

public class PageStatusCodeMapper
extends PageStatusResolver {
    /**
     * LazyFactory2 with variant 10 builds the value on first access, and that value is then
     * reused. lazyLoadStateAdapter returns this same Lazy on every call.
     */
    public final Lazy lazyValue = LazyKt.lazy(new LazyFactory2((byte)10));

    @Override
    public final int getStatusCode(PageDataStatus pageDataStatus) {
        // The codes are LOADING 1, ERROR_EMPTY 2, ERROR_DATA 3, SUCCESS_EMPTY 4 and SUCCESS_DATA
        // 5, and any other status gives -1. A null status throws NullPointerException, because a
        // switch on an enum reads its ordinal.
        switch (pageDataStatus) {
            default: {
                return -1;
            }
            case SUCCESS_EMPTY: {
                return 4;
            }
            case SUCCESS_DATA: {
                return 5;
            }
            case LOADING: {
                return 1;
            }
            case ERROR_EMPTY: {
                return 2;
            }
            case ERROR_DATA: {
                return 3;
            }
        }
    }

    @Override
    public final Lazy lazyLoadStateAdapter() {
        return this.lazyValue;
    }
}

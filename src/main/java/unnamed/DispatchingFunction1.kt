/*
 * A one-argument callback with two shapes, fixed by which constructor builds it, since the primary
 * constructor is private. The internal constructor sets kind 0 for a lazy-grid line-prefetch
 * lambda, and the public one sets kind 1 for a wide navigation rail measure lambda. invoke casts
 * the stored fields back to the types that constructor accepted. It then forwards them, plus the
 * call's argument, to the library lambda by name.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * A one-argument function whose body is selected by [kind]; each branch works on the captured values.
 */
class DispatchingFunction1 private constructor(
    @JvmField val kind: Byte,
    @JvmField val item: ArrayList<*>,
    @JvmField val ref: Serializable,
    @JvmField val recycler: Any?,
    @JvmField val state: Any?,
    @JvmField val remainingSpace: Int,
    @JvmField val itemSize: Any?,
) : (Any?) -> Any? {
    /**
     * ref must be an Ref.IntRef and recycler a List, because the kind 0 branch casts them back to
     * exactly those types.
     */
    internal constructor(
        item: ArrayList<*>,
        ref: Ref.IntRef,
        recycler: List<*>,
        state: Function1<*, *>,
        remainingSpace: Int,
        itemSize: LazyGridMeasureResult,
    ) : this(0, item, ref, recycler, state, remainingSpace, itemSize)

    /**
     * The parameter order here differs from the stored field order: ref comes first, and it must
     * be an ObjectRef.
     */
    constructor(
        ref: Ref.ObjectRef<*>,
        item: ArrayList<*>,
        recycler: PaddingValues,
        state: Arrangement.Vertical,
        remainingSpace: Int,
        itemSize: State<*>,
    ) : this(1, item, ref, recycler, state, remainingSpace, itemSize)

    override fun invoke(value: Any?): Any? {
        // Only kinds 0 and 1 can occur, so else is the kind 1 branch.
        return when (kind.toInt()) {
            0 -> {
                // itemSize is forwarded uncast, as the LazyGridMeasureResult the internal
                // constructor took.
                callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridState\$prefetchScope\$2\$1", "scheduleLinePrefetch\$lambda\$0\$0\$0\$0",
                    item,
                    (ref as Ref.IntRef),
                    (recycler as List<*>),
                    (state as Function1<*, *>),
                    remainingSpace,
                    (itemSize),
                    (value as LazyLayoutPrefetchState.PrefetchResultScope)
                )
            }
            else -> {
                // Unlike kind 0, ref is passed before item here, and the argument must be a
                // Placeable.PlacementScope.
                callLibraryLambda("androidx.compose.material3.WideNavigationRailKt\$WideNavigationRailLayout\$1\$2", "measure_3p2s80s\$lambda\$3",
                    (ref as Ref.ObjectRef<*>),
                    item,
                    (recycler as PaddingValues),
                    (state as Arrangement.Vertical),
                    remainingSpace,
                    (itemSize as State<*>),
                    (value as Placeable.PlacementScope)
                )
            }
        }
    }
}

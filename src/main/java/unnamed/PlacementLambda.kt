/*
 * Wraps one single-argument callback whose kind is fixed by the constructor used. The public
 * constructor sets kind 0 and forwards a PlacementScope to a floating action button menu item
 * lambda. The internal one sets kind 1 and forwards an Int to a MultiLaneCacheWindow lambda. In
 * both cases the captured owner, scope, state and index are passed through with p1 on each invoke.
 */
package unnamed


/**
 * The primary constructor is private, so kind is only ever 0 or 1 and always matches the types
 * stored in owner, scope and state.
 */
class PlacementLambda private constructor(
    val kind: Byte,
    val index: Int,
    val owner: Any?,
    val scope: Any?,
    val state: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * kind 1: index is passed alongside an IntRef that the callee may update across calls.
     */
    // owner and scope are the library's internal MultiLaneCacheWindow and CacheWindowScope.
    internal constructor(owner: Any, scope: Any, state:kotlin.jvm.internal.Ref.IntRef, index:Int) : this(1, index, owner, scope, state)

    /**
     * The public entry for kind 0; the Placeable goes into scope and the MeasureScope goes into
     * state.
     */
    constructor(owner: androidx.compose.material3.FloatingActionButtonMenuScope, scope: androidx.compose.ui.layout.Placeable, index: Int, state:androidx.compose.ui.layout.MeasureScope) : this(0, index, owner, scope, state)

    /**
     * Any kind other than 0 takes the cache-window branch, which passes state before index, the
     * reverse of the order used for kind 0.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> return callLibraryLambda(
                "androidx.compose.material3.FloatingActionButtonMenuKt",
                "FloatingActionButtonMenuItem_WMdw5o4\$lambda\$9\$2\$0\$0\$0",
                owner as androidx.compose.material3.FloatingActionButtonMenuScope,
                scope as androidx.compose.ui.layout.Placeable,
                index,
                state as androidx.compose.ui.layout.MeasureScope,
                p1 as androidx.compose.ui.layout.Placeable.PlacementScope
            )

            else -> return callLibraryLambda(
                "androidx.compose.foundation.lazy.layout.MultiLaneCacheWindow",
                "scheduleNextItemIfNeeded\$lambda\$3",
                owner,
                scope,
                state as kotlin.jvm.internal.Ref.IntRef,
                index,
                p1 as Int
            )
        }
    }
}

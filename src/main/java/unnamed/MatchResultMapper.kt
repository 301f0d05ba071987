/*
 * Maps each MatchResult by passing it, with the two shared IntRef holders, to one of two library
 * lambdas chosen by kind: 0 picks the first lambda, and any other value picks the second.
 */
package unnamed

import kotlin.jvm.internal.Ref

class MatchResultMapper(
    val startRef: Ref.IntRef,
    val endRef: Ref.IntRef,
    val kind: Byte,
) : Function1<MatchResult, Any?> {
    override fun invoke(match: MatchResult): Any? {
        return when (kind) {
            0.toByte() -> callLibraryLambda("androidx.compose.foundation.text.input.internal.HandwritingGestureApi34", "performRemoveSpaceGesture\$lambda\$1", startRef, endRef, match)
            else -> callLibraryLambda("androidx.compose.foundation.text.input.internal.HandwritingGestureApi34", "performRemoveSpaceGesture\$lambda\$3", startRef, endRef, match)
        }
    }
}

/*
 * Sketch progress: nothing, drafts only with a loading flag, or a final sketch.
 */
package unnamed

sealed class SketchState {
    // 都没有
    data object Empty : SketchState()

    // 只有草稿
    data class Drafts(val hasLoading: Boolean) : SketchState()

    // 有终稿
    data object FinalSketch : SketchState()
}

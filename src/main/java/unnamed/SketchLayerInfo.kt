package unnamed

/**
 * Pairs one main layer with a list of animated layer groups.
 */
data class SketchLayerInfo(
    val main: Layer2,
    val animateGroups: List<AnimateLayerGroup>
)

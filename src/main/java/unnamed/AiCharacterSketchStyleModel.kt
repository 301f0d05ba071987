/*
 * Pairs a sketch style with whether it is currently selected.
 */
package unnamed

data class AiCharacterSketchStyleModel(
    val style: AiSketchStyleBean,
    val selected: Boolean
)

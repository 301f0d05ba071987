/*
 * Holds the main layer plus any eye and mouth groups built by SketchParser.
 */
package sketch

data class SketchLayerInfo(val main: Layer, val animateGroups: List<AnimateLayerGroup>)

/*
 * Mutable holder for three optional name-to-index maps, for material vertex attributes, uniforms
 * and samplers, plus an untyped payload.
 */
package unnamed

class DataHolder {
    @JvmField
    var materialVertexAttributeLocation: Map<String, Int>? = null
    @JvmField
    var materialUniformLocation: Map<String, Int>? = null
    @JvmField
    var materialSamplerLocation: Map<String, Int>? = null
    @JvmField
    var data: Any? = null

    companion object
}

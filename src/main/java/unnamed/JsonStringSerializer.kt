package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * [OptionalStringSerializer] (a string field that holds raw JSON) as an object, the form that
 * `@Serializable(with = ...)` needs; it does the work.
 */
object JsonStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor
        get() = OptionalStringSerializer.descriptor

    override fun deserialize(decoder: Decoder): String =
        OptionalStringSerializer.instance.deserialize(decoder) as String

    override fun serialize(encoder: Encoder, value: String) {
        OptionalStringSerializer.instance.serialize(encoder, value)
    }
}

/** The same serializer under the name the AI-IF beans use for their pass_through field. */
typealias PassThroughSerializer = JsonStringSerializer

package unnamed

import kotlinx.serialization.Serializable

/**
 * A page's toast request over the JS bridge; a payload without text decodes to an empty string.
 */
@Serializable
data class JsToastBean(
        val text: String = "",
)

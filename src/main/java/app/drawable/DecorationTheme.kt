package app.drawable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An app theme decoration: its uuid and the resource package (url and version) that is downloaded
 * and applied. Missing keys decode to empty values and version 1.
 */
@Serializable
data class DecorationTheme(
    val uuid: String = "",
    @SerialName("resource_url")
    val resourceUrl: String = "",
    @SerialName("resource_version")
    val version: Int = 1,
)

/*
 * Immutable pairing of a tag with optional extra info text.
 */
package app.model2

import app.model.tag.Tag

data class HotTagModel(
    val tag: Tag,
    val info: String?
)

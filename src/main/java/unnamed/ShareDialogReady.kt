/*
 * Share content with a title, description and link, plus an optional mini-program path and local
 * thumbnail.
 */
package unnamed

data class ShareDialogReady(
    val title: String,
    val desc: String,
    val link: String,
    val miniProgramPath: String? = null,
    val miniProgramThumbLocalPath: String? = null
) : ShareContent

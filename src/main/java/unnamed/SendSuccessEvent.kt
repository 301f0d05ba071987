/*
 * Bundles a title, description, message and an optional author UserBean.
 */
package unnamed

data class SendSuccessEvent(
    val title: String,
    val desc: String,
    val message: String,
    val author: UserBean?
)

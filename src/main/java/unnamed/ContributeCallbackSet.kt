package unnamed

/**
 * The contact fields' callbacks of the contribute connect component, each given the field's
 * trimmed text: [firstCallback] for QQ, [secondCallback] for WeChat, [thirdCallback] for mobile.
 */
interface ContributeCallbackSet {
    val firstCallback: (Any?) -> Any?
    val secondCallback: (Any?) -> Any?
    val thirdCallback: (Any?) -> Any?
}

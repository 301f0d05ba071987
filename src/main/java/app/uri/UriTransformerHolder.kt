/*
 * Holds one global, reassignable UriTransformer that starts as the identity transformer.
 */
package app.uri

object UriTransformerHolder {
    @JvmField
    var transformer: UriTransformer = DefaultUriTransformer
}

/*
 * Declares an internal class whose only member is an empty companion object.
 */
package unnamed

internal class CompanionHolder {
    companion object
}

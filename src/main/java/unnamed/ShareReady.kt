/*
 * Wraps a ShareEntity as a ShareContent implementation compared by value.
 */
package unnamed

data class ShareReady(val shareEntity: ShareEntity) : ShareContent

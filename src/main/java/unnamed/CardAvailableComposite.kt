/*
 * Pairs a CardComposite with a flag telling whether it is available.
 */
package unnamed

data class CardAvailableComposite(
    val cardComposite: CardComposite,
    val isAvailable: Boolean,
)

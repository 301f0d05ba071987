/*
 * Sealed update state whose only case is the singleton PublishedUpdated.
 */
package unnamed

sealed class UpdateState {

    object PublishedUpdated : UpdateState() {

        override fun equals(other: Any?): Boolean {
            // Matches any PublishedUpdated instance by type, not only this reference.
            return this === other || other is PublishedUpdated
        }

        override fun hashCode(): Int {
            // A fixed constant keeps hashing consistent with the type-based equals.
            return 84438279
        }

        override fun toString(): String {
            return "PublishedUpdated"
        }
    }
}

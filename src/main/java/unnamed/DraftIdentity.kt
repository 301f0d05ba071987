/*
 * Identifies sketch drafts by a string id: real drafts use their uuid, while the final and empty
 * states share fixed reserved ids.
 */
package unnamed

sealed class DraftIdentity {
    abstract val id: String

    data class Draft(val uuid: String, val imageUuid: String?, val selected: Boolean) : DraftIdentity() {
        override val id = uuid
    }

    data class Final(val imageUuid: String) : DraftIdentity(){
        override val id =  "sketch_internal_final"
    }

    data object Empty : DraftIdentity() {
        const val EMPTY_ID = "sketch_internal_empty"
        override val id = EMPTY_ID
    }
}

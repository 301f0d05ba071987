package unnamed

data class ZalreViaDialogModel(
    val dialog: ChatDialogBean,
    val character: CharacterBean,
) {
    /**
     * Built from uuid, type and selected option, so choosing a different option yields a different
     * key.
     */
    val uniqueKey: String = "d_${dialog.uuid}_t_${dialog.type}op_s${dialog.selectedOptionUuid}"
    var cachedId: Long? = null

    // Two models are equal when they refer to the same dialog key.
    override fun equals(other: Any?): Boolean {
        // Equality ignores character and cachedId; two models with the same key are equal even if
        // those differ.
        if (other is ZalreViaDialogModel) {
            return other.uniqueKey == uniqueKey
        }
        return this === other
    }

    /**
     * Hashes the same key used by equals, keeping hash-based collections consistent.
     */
    override fun hashCode(): Int = uniqueKey.hashCode()
}

/*
 * A burn policy option, held as a type string plus a selection flag.
 */
package unnamed

data class AiChatBurnPolicyModel(
    val type: String,
    val selected: Boolean = false,
) {
    companion object {
        /**
         * The fixed list of three policy types, none of them selected.
         */
        val policies: List<AiChatBurnPolicyModel> = listOf(
            AiChatBurnPolicyModel(type = "off"),
            AiChatBurnPolicyModel(type = "on_exit"),
            AiChatBurnPolicyModel(type = "after_24h"),
        )
    }
}

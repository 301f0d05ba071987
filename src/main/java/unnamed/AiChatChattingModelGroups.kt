/*
 * Groups chat models under an optional name, keyed by joining the name, an underscore and the
 * first model's uuid.
 */
package unnamed

data class AiChatChattingModelGroups(
    val models: List<AiChatChattingModel>,
    val name: String? = null
) {
    val groupKey = CommonHelpers.joinStrings(name, "_", models.firstOrNull()?.info?.uuid)
}

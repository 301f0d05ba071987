/*
 * Groups chat info, its active characters, and a string-keyed character lookup.
 */
package unnamed

data class AiChatInfoModel(
    val info: AiChatInfo2Bean,
    val activeCharacters: List<AiCharacterBean>,
    val ugcAiCharacterMap: Map<String, AiCharacterBean>
)

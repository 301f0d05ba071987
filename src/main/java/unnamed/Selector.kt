package unnamed

/**
 * The key identifies a selection: All uses a fixed key, while Member uses the character's uuid.
 */
sealed class Selector(val key: String) {
    data object All : Selector("internal_all")

    data class Member(val character: AiCharacterBean) : Selector(character.uuid) {
        // The character's name with parentheses, square brackets and backslashes escaped by a backslash
        val escaped: String = character.run {
            // A name like "a(b)" becomes "a\(b\)"; other characters pass through unchanged.
            name.fold(StringBuilder()) { acc, char ->
                when (char) {
                    in "()[\\]" -> acc.append('\\').append(char)
                    else -> acc.append(char)
                }
            }.toString()
        }
    }
}

package unnamed

/**
 * Filters what is typed into a text field (InputTransformation.byValue); kind picks the rule.
 * 2: the tag editor's input, which takes only Chinese, English letters and digits (its
 * placeholder says so); anything else in a typed or pasted value is dropped.
 */
class InputTagValidator(private val kind: Byte) : (CharSequence, CharSequence) -> CharSequence {
    override fun invoke(current: CharSequence, proposed: CharSequence): CharSequence {
        return proposed.filter { isTagChar(it) }
    }

    private fun isTagChar(c: Char): Boolean =
        c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN
}

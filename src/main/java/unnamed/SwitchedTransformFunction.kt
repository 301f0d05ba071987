package unnamed

/**
 * Shared one-argument transform; [kind] selects it. 12: an AI character's name, the part that
 * SwitchedInvokeFunction case 12 joins into the group share header's title.
 */
class SwitchedTransformFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(character: Any?): Any? = when (kind) {
        else -> (character as AiCharacterBean).name
    }
}

package unnamed

/**
 * An action bound to its owner and argument, run by DismissListener kind 4 when the popup it was
 * given to closes; [kind] picks the action.
 */
class BoundInvoker(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Byte
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            // The ugc sendbar's AI description guide (ViewBindingAction mode 3, owner the
            // UgcWritingSendbarBinder, argument its binding) has closed. The guide is marked seen
            // before it shows and the mode already set the bar's controls, so nothing is left to do.
            6 -> Unit
        }
    }
}

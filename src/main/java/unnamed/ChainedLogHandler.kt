/*
 * Forwards each producer callback to two optional receivers in turn: first an AppLogger keyed by
 * the execution chain's id, then a nested ProducerListener given the same context unchanged. The
 * context is cast to ExecutionChain only when first is non-null, because safe-call arguments are
 * not evaluated on a null receiver. So a context of another type is accepted only when first is
 * null.
 */
package unnamed

open class ChainedLogHandler(
    val first: AppLogger?,
    val second: ProducerListener?
) : ProducerListener {
    final override fun onEvent(chainProducerContext: ProducerContext, name: String, extras: Map<String, String>?) {
        first?.event((chainProducerContext as ExecutionChain).id, name, extras)
        second?.onEvent(chainProducerContext, name, extras)
    }

    final override fun onInfo(chainProducerContext: ProducerContext) {
        first?.info((chainProducerContext as ExecutionChain).id)
        second?.onInfo(chainProducerContext)
    }

    final override fun onEnabledChanged(chainProducerContext: ProducerContext, name: String, enabled: Boolean) {
        first?.setEnabled((chainProducerContext as ExecutionChain).id, name, enabled)
        second?.onEnabledChanged(chainProducerContext, name, enabled)
    }

    final override fun onWarning(chainProducerContext: ProducerContext, name: String) {
        first?.warn((chainProducerContext as ExecutionChain).id, name)
        second?.onWarning(chainProducerContext, name)
    }

    final override fun onDebug(chainProducerContext: ProducerContext, name: String) {
        first?.debug((chainProducerContext as ExecutionChain).id, name)
        second?.onDebug(chainProducerContext, name)
    }

    final override fun onError(chainProducerContext: ProducerContext, name: String, throwable: Throwable?, extras: Map<String, String>?) {
        first?.error((chainProducerContext as ExecutionChain).id, name, throwable, extras)
        second?.onError(chainProducerContext, name, throwable, extras)
    }

    final override fun isEnabled(chainProducerContext: ProducerContext, name: String): Boolean {
        // The logger is asked by id alone, while the listener also gets the name. A null receiver
        // counts as false, and || skips the listener once the logger answers true; for example,
        // first null and second true gives true.
        return first?.isEnabled((chainProducerContext as ExecutionChain).id) == true ||
                second?.isEnabled(chainProducerContext, name) == true
    }
}

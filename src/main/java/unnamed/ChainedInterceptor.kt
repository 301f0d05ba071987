package unnamed

/**
 * Wraps the consumer in a [StateListener], adds a callback for it to the context
 * and hands it to [policy].
 */
class ChainedInterceptor(
    val delegate: Producer,
    val policy: ListenerRegistry
) : Producer {
    companion object {}

    /**
     * The listener is registered with the context first, so cancellation can unregister it from
     * the policy.
     */
    override fun intercept(consumer: Consumer<Any>, context: ProducerContext2) {
        Debug2.trace()
        val baseContext = context as BaseProducerContext
        val listener = baseContext.producerListener
        val handoffSettings = (baseContext.config as PipelineConfig).experiments.handoffSettings
        val handoffFlag = ExperimentFlags.handoffFlag
        val stateListener = StateListener(consumer, listener, context, this@ChainedInterceptor)
        baseContext.addCallbacks(ListenerUnregisterAction(stateListener, this@ChainedInterceptor))
        val defaultFlag = DefaultFlags.defaultFlag
        this@ChainedInterceptor.policy.addListener(stateListener)
    }
}

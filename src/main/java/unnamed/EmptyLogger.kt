/*
 * Implements LogSink with every method left empty, so all events, errors, warnings, exceptions,
 * results and breadcrumbs are discarded; subclasses can override just the calls they need.
 */
package unnamed

/**
 * 一个不做任何事情的日志实现。
 */
open class EmptyLogger : LogSink {
    override fun logEvent(name: String, target: Any?, data: DataHolder?) {}

    override fun logError(name: String, data: DataHolder?) {}

    override fun logWarning(name: String) {}

    override fun logException(name: String, throwable: Throwable?, data: DataHolder?) {}

    override fun logResult(name: String, target: Any?, data: DataHolder?) {}

    override fun logBreadcrumb(target: Any?, name: String) {}

    companion object
}

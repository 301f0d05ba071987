package com.velvoto.crucio.network.exception

/**
 * Builds the onError handlers of the Rx presenters: each error goes through [ErrorHandler], which
 * hands its user-facing message to the given callback.
 */
object ErrorHandlers {
    fun create(onMessage: (String) -> Unit): (Throwable) -> Unit = { throwable ->
        ErrorHandler.createErrorHandler(throwable, onMessage)
    }

    object ErrorHandlerFactory {
        fun create(onMessage: (String) -> Unit): (Throwable) -> Unit = ErrorHandlers.create(onMessage)
    }
}

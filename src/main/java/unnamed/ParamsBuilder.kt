package unnamed

/**
 * The tracking parameters of a list or module (module title, session, clicked item) go by this
 * name in the adapters that carry them.
 */
typealias ParamsBuilder = ExtraParams

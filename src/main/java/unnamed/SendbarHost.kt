package unnamed

/** The group chat sendbar binder's callback; the activity implements it as BaseCallback2. */
typealias SendbarHost = BaseCallback2

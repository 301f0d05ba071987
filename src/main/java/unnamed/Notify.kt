package unnamed

/** A notification entry under the name the notify page responses use (serialized as NotifyBean). */
typealias Notify = NotifyMessage

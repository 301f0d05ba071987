package unnamed

/** A loaded GroMore feed ad, as the comment, moment and dialog lists hold it. */
typealias GmComposite = GmAdComposite.GmComposite

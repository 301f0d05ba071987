package unnamed

/** A loaded feed ad as the story footer and the index rows show it. */
typealias FooterAdModel = GmAdComposite.GmComposite

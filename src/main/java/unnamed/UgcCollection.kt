package unnamed

/** The ugc-collection bean under the name its readers use. */
typealias UgcCollection = UgcCollectionBean

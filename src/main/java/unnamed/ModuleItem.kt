package unnamed

/** A home-feed module as the index responses list it (modules of a category page or of a module page). */
typealias ModuleItem = IndexModuleBean

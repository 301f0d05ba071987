package unnamed

/** The adaptation row model under the name the story detail's adapter and repository use. */
typealias StoryAdaptationModel = Story3AdaptationModel

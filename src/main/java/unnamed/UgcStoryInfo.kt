package unnamed

/** The writing screen's story (UgcWritingDetailState.story) under the name its collectors use. */
typealias UgcStoryInfo = UgcStory2Bean

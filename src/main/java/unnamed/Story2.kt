package unnamed

/** The UGC story the detail page and the AI game work on; the detail adapter hands its [UgcStoryBean] rows under this name. */
typealias Story2 = UgcStoryBean

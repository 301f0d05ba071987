package unnamed

/** What AIIFDetailFragment's adaptations component hands back to its screen (the fragment's AdaptationCallback). */
interface AdaptationComponentCallback

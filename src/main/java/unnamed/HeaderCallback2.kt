package unnamed

/**
 * The host of the story detail header component (StoryDetailFragment3); the component only holds
 * it, and its click listener (HeaderClickListener) casts it back to the fragment.
 */
interface HeaderCallback2

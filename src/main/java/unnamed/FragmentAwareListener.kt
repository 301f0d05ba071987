package unnamed

/** A listener holding its fragment (StoryDetailAboutFragment.FragmentListener); casts back to it. */
interface FragmentAwareListener

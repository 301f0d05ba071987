package unnamed

/** A holder of a fragment handed to one of its sections (StoryDetailAboutFragment.FragmentHolder); casts back to it. */
interface FragmentAwareCallback

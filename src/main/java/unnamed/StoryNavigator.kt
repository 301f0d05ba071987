package unnamed

/** Marks the index2 story child rows, the rows whose click opens a story. */
interface StoryNavigator

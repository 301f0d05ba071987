package unnamed

/**
 * A story basis response turned into the reader's story, under the name the story data collectors use;
 * null when the response held no story.
 */
typealias StoryWrapper = StoryComposite?

package event

import unnamed.StoryComposite

/** Posted on the event bus when a story in a video-story list is tapped; the reader opens it. */
class StoryClickEvent(@JvmField val storyComposite: StoryComposite?)

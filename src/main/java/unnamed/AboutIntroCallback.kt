package unnamed

/** The host of the story detail intro binder: hands it the story whose intro it shows. */
interface AboutIntroCallback {
    fun getStoryDetailComposite(): StoryComposite
}

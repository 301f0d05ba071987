package unnamed

/**
 * A page of stories as the story list endpoints send it: the page of story uuids and the
 * records they refer to, which [EntityIndex.merge] indexes by uuid.
 */
interface StoryCollectionPageView {
    val page: PageBean
    val collections: List<CollectionBean>
    val stories: List<StoryBean>
    val xstories: List<XStoryBean>
    val users: List<UserBean>
    val xusers: List<XUser>
}

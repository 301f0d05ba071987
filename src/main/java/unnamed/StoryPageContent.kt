package unnamed

/**
 * One page of a story list reply: the page cursor and the collections, stories and users the page
 * names by uuid.
 */
interface StoryPageContent {
    val page: PageBean
    val collections: List<CollectionBean>
    val stories: List<StoryBean>
    val xstories: List<XStoryBean>
    val users: List<UserBean>
    val xusers: List<XUser>
}

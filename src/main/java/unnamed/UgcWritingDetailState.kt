package unnamed

data class UgcWritingDetailState(
    val story: UgcStory2Bean,
    val collection: UgcCollectionBean,
    val users: List<UserBean> = listOf(),
    val websocketUrl: String,
    val storyColorHue: Int?,
) {
    /**
     * The writers by uuid, built only on first access, once per state instance.
     */
    val lazyState = lazy {
        users.associateBy { it.uuid }
    }
}

package unnamed

sealed class ListItem {
    abstract val text: String

    /**
     * The text value is the banner image uuids joined with ", ", and it is empty for an empty list.
     */
    data class Banners(val list: List<BannerBean>) : ListItem() {
        override val text = list.joinToString { it.imageUuid }
    }

    data class Character(val composite: AiCharacterComposite) : ListItem() {
        override val text = composite.characterUuid
    }
}

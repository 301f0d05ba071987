package unnamed

/** The decoration types the store and the self decoration page show, one tab each. */
object DecorationType {
    const val AVATAR_WIDGET = "avatar_widget"
    const val INFO_CARD_WIDGET = "info_card_widget"
    const val APP_THEME = "app_theme"

    /** Types from the server outside this list get no tab. */
    val supportedTypes: List<String> get() = DecorationComposite.WIDGET_IDS
}

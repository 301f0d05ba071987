package unnamed

/**
 * A pager adapter that names its pages; [ViewPagerTabMediator] reads the titles for the tab strip.
 */
interface PageTitleAdapter {
    fun getPageTitle(position: Int): String
}

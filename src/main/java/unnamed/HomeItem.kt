/*
 * Closed set of home list rows: two title kinds and a wrapped discussion.
 */
package unnamed

sealed class HomeItem {

    data class HotTitle(val title: String) : HomeItem()

    data class Discuss(val discussComposite: DiscussComposite) : HomeItem()

    data class LatestTitle(val title: String) : HomeItem()
}

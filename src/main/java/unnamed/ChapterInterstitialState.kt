package unnamed

/**
 * The story3 reader's chapter-switch interstitial: the open chapter's "relative_story" board and
 * how many qualifying switches within the collection were counted (the v1 reader's AdPicker, on
 * the board bean the story3 basis carries).
 */
class ChapterInterstitialState {
    var count: Int = 0
    var config: MultipleLuckyBoardBean? = null
}

package unnamed

/**
 * The leaderboard page adapter's one callback. LeaderBoardPageAdapter hands the same object to
 * LeaderBoardClickListener2 (as a LeaderBoardClickCallback), LeaderBoardRoleClickListener (as a
 * LeaderBoardItemListener) and LeaderBoardRoleHeaderViewHolder.LinkClickableSpan (as a
 * CollectionLinkListener), so it is all three.
 */
interface LeaderBoardCallback : LeaderBoardClickCallback, LeaderBoardItemListener, CollectionLinkListener

/** The type LeaderBoardClickListener2 keeps its listener as; it casts it to the page's click callback. */
interface LeaderBoardClickCallback

/** The type LeaderBoardRoleClickListener keeps its listener as; it casts it to the page's item listener. */
interface LeaderBoardItemListener

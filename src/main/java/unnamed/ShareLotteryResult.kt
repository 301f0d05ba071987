package unnamed

/** The share lottery "data", decoded as StoryShareLotteryResponse. */
typealias ShareLotteryResult = StoryShareLotteryResponse

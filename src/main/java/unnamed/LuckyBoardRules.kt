package unnamed

/** The "rules" of a multiple lucky board (when its ad slots show) under the name the board bean uses. */
typealias LuckyBoardRules = StoryDialogAdRuleBean

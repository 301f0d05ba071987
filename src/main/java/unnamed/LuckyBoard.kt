package unnamed

/** The "lucky_data" / "multiple_lucky_boards" entry (ad slots and their rules) under the name the beans use. */
typealias LuckyBoard = MultipleLuckyBoardBean

package unnamed

/** The reader's progress in a chapter (furthest dialog index, chapter end, trial block), under the name the reading session uses. */
typealias ReadProgress = Story3ReadProgress

package unnamed

/**
 * Click handler of a chapter item in the story detail chapter list: the adapter holds it and
 * calls it with the tapped item (Story3DetailAboutChapterBinder sets it).
 */
typealias ChapterBindAction = (Story3DetailChapterItem) -> Unit

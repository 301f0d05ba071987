package unnamed

/**
 * A chapter of the story the AIIF reader shows, as AiifReaderStore.chapters holds it; nothing
 * reads its fields yet.
 */
class ThreadChapterBean

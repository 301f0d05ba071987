package unnamed

/**
 * A tag of the story the AIIF reader shows, as AiifReaderStore.tags holds it; nothing reads its
 * fields yet.
 */
class TagData

package unnamed

/**
 * Listener of the AIIF reader's pass-through (option generation) round, as AiifReaderStore.listener
 * holds it; nothing calls it yet.
 */
interface LoomPassThroughListener

package unnamed

/** What the interactive story reader's toolbar hands back to its screen (AugcReaderFragment). */
interface ReaderToolbarCallback

/** What the voice picker's header hands back to its screen (AugcVoiceFragment). */
interface AugcVoiceHeaderCallback

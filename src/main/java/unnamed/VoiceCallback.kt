package unnamed

/**
 * The host of the AIIF character manager's voice component; the component calls none of its
 * members. The manager fragment's CharacterManagerCallback is the implementation.
 */
interface VoiceCallback

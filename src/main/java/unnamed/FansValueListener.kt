package unnamed

/**
 * Callback of the pay-collection fans-value section (PayCollectionFansValueBinder); its click is
 * handled by the merged listener classes through the implementing fragment callback.
 */
interface FansValueListener

/** The name PayCollectionFansValueBinder gives the same callback. */
typealias PayCollectionFansValueCallback = FansValueListener

package unnamed

/**
 * Listener for taps on the AIIF reader's collection introduction: the header introduction holder
 * passes it to TaggedCallback, and MultiActionClickListener hands it the text to show in
 * AIIFCollectionIntroDialog. The reader contract (SharedContract) carries it too.
 */
interface ErrorListener

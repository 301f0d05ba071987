package unnamed

/**
 * The writing screen's handler for taps on its dialog rows. The row holders hand it, with the row
 * and its model, to ViewClickListener, which forwards the tap to the screen's item-click handling;
 * the audio row's player tap (ClickDispatcher3 case 18) plays the row's audio.
 */
interface ContentActionListener

/** The name ViewClickListener casts the writing rows' listener to. */
typealias WritingFragmentCallback = ContentActionListener

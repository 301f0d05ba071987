package unnamed

import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder

/**
 * The story3 reader bottom bar's listener (Story3ReaderBottomBarBinder.holder): hands the bar's
 * hide / toggle taps (Story3ReaderBottomBarClickListener) to the binder's controller.
 */
class BottomBarListenerHolder(@JvmField val binder: Story3ReaderBottomBarBinder)

package unnamed

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle

/**
 * Host of the story3 reader's bottom settings panel (Story3ReaderBottomSettingPanelBinder): the
 * panel reports each choice made in its sections and asks the host to close it.
 */
interface SettingPanelCallback {
    /** Whether the settings panel is currently shown. */
    val isPanelShowing: Boolean

    /** The room, in px, that the reader leaves the open panel. */
    val availableHeight: Int

    fun onBubbleStyleChanged(style: Int)

    fun onColorStyleChanged(style: Story3ColorStyle)

    /** The image colour style needs a background image first (pick one, or the VIP prompt). */
    fun onImageStyleSetupClick()

    fun onReadModeClick(mode: Story3ReadMode)

    fun toggleAutoRead()

    fun hideSettingPanel()
}

package livemodels

import com.velvoto.crucio.live.ui.effect.component.Gift
import nb.BoxModel

/**
 * What the live gift panel sends: [count] of one panel entry to the seat users [targetUuids]. A
 * [Product] can be sent again and again by a long press; a [Box] is sent once and the panel closes.
 */
sealed class GiftSendModel {
    abstract val targetUuids: List<String>
    abstract val count: Int

    /** A send after which the gift panel is closed. */
    interface Dismissible

    class Product(val product: BoxModel, override val targetUuids: List<String>, override val count: Int) : GiftSendModel()

    class Box(val product: Gift, override val targetUuids: List<String>, override val count: Int) : GiftSendModel(), Dismissible
}

package sb

import com.velvoto.crucio.live.ui.effect.component.Gift
import nb.BoxModel

/** One cell of the live gift panel: a gift the user holds, or a gift box. */
sealed class GiftProduct {
    class PackageEntry(val product: Gift) : GiftProduct()

    class ProductEntry(val product: BoxModel) : GiftProduct()
}

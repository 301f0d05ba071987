/*
 * Acts as a one-argument callback that updates the decoration store fragment's header info card,
 * choosing its job by kind. Kind 0 loads a cover from the given composite, while every other kind
 * ignores the argument and rebinds the current account from AuthStore.
 */
package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.store.infocard.DecorationStoreInfoCardTabFragment

class InfoCardTabFunction(private val fragment: DecorationStoreInfoCardTabFragment, private val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(decorationComposite: Any?) {
        when (kind) {
            0.toByte() -> {
                val param = decorationComposite as DecorationComposite?
                val infoCard = fragment.headerComponentLazy.value;

                // A composite whose item type is not info_card_widget is treated like null, so
                // loadCover receives null.
                val composite = param?.takeIf { it.decorationItem.type == "info_card_widget" }

                if (composite != null) {
                    infoCard.loadCover(composite.decorationItem.imageUuid)
                } else {
                    infoCard.loadCover(null)
                }
            }
            else -> {
                val account = AuthStore.getInstance().account;
                val infoCard = fragment.headerComponentLazy.value;
                infoCard.bindUserInfo(account, false)
            }
        }

    }
}

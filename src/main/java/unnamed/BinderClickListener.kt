package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionFansValueBinder
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment

/**
 * Shared click listener of view binders; [kind] selects the case, [value] is the extra the
 * (binder, value, kind) form carries.
 * 1: with an AI chat profile header binder, the header opens the role [value] through the
 * binder's callback (ProfileHeaderCollector); with the AI character editor's sketch binder, the
 * Recommend holder opens the sketch video creation sheet (SwitchedInvokeFunction case 6).
 * 29: the fans value block's "more" entry opens the collection's pick detail, or only closes the
 * sheet when it was opened from the pick page (ViewBinderDispatcher case 19).
 */
class BinderClickListener(private val target: Any, private val value: String?, private val kind: Byte) : View.OnClickListener {
    constructor(target: Any, kind: Byte) : this(target, null, kind)

    override fun onClick(view: View) {
        when (kind.toInt()) {
            1 -> when (target) {
                is AiChatProfileHeaderBinder -> target.callback.onFailure(value.orEmpty())
                else -> (target as AiCharacterEditorHeaderBinder).callback.openSketchVideoCreate()
            }
            29 -> {
                val binder = target as PayCollectionFansValueBinder
                val fragment = (binder.callback as PayCollection2Fragment.FansValueCallback).fragment
                val viewModel = fragment.viewModel
                if (viewModel.enterFrom == "enter_from_pick") {
                    fragment.dismissAllowingStateLoss()
                } else {
                    PickCollectionDetailFragment.start(fragment.requireActivity(), viewModel.collectionUuid, viewModel.collectionStateFlow.value)
                }
            }
        }
    }
}

package unnamed

import android.net.Uri
import android.view.View
import app.util2.DialogUtils
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.story.chapter.StoryChapterAdapter
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdGmViewHolder
import com.velvoto.crucio.ui.ai.detail.AiMessageDetailActivity
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * One click listener shared by the story readers' item views; type selects the branch and fixes
 * the types first and second are cast to. Only the branches that views set are written here; any
 * other type does nothing.
 */
class ItemClickListener3(val first: Any?, val second: Any?, val type: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Story3 detail header (first: Story3DetailHeaderBinder), story detail header (first:
            // the header component binding) and the story block's milerex entrance (first:
            // StoryBlockFragment): the milerex entry opens that milerex.
            2.toByte(), 22.toByte(), 29.toByte() -> {
                val milerex = second as MilerexBean
                MilerexDetailFragment.start(view.context, milerex.uuid)
            }
            8.toByte() -> {
                // Ad close in the dialogue comment list: the close alert runs the remover on
                // confirm, anchored to the activity behind the holder's root view.
                val holder = first as Story3DialogueCommentAdGmViewHolder
                val remover = second as Function0<*>
                AdCloseAlertDialog.show(UiHelper.findActivity(holder.binding.root.context)) { remover.invoke() }
            }
            9.toByte() -> {
                // Avatar in the dialogue comment list; a list without a callback ignores it.
                val detail = second as CommentDetailModel
                if (first != null) {
                    UserNavigator.openUserProfile(view.context, detail.user.uuid)
                }
            }
            19.toByte() -> {
                // Reader top banner: the op slot's deeplink; one that needs login sends a
                // logged-out user to the landing screen instead.
                val slot = first as OpSlot2Bean
                val activity = second as StoryActivity
                val deeplink = slot.deeplink
                if (deeplink.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                    LandingActivity.start(activity)
                } else if (deeplink.url.isNotEmpty()) {
                    DeepLinkRouter.route(activity, Uri.parse(deeplink.url))
                }
            }
            21.toByte() -> {
                // Story lock "buy VIP": reports the click with the block's track and the button
                // type (which overrides a same-named track key), then opens the VIP dialog once.
                val block = first as StoryBlock
                val fragment = second as StoryBlockFragment
                val properties = buildMap<String, JsonElement> {
                    block.track?.let { putAll(it) }
                    put("button_type", JsonPrimitive(block.buyVipData?.type))
                }
                StoryAnalytics.reportLockButtonClick(properties)
                DialogUtils.showDialog(VipPaymentDialog.newInstanceWithTrack(block.track), VipPaymentDialog::class.java, fragment.parentFragmentManager)
            }
            23.toByte() -> {
                // Reader bottom AI chat: the character's avatar opens the chat with it.
                val character = second as CharacterBean
                AiMessageDetailActivity.startActivity(view.context, character.uuid)
            }
            25.toByte() -> {
                // Chapter row: the position is read at click time and shifted past a continued
                // row at the top; a row that is gone is ignored.
                val holder = first as androidx.recyclerview.widget.RecyclerView.ViewHolder
                val adapter = second as StoryChapterAdapter
                val position = holder.bindingAdapterPosition
                val index = if (adapter.hasContinued && adapter.continuedAtTop && adapter.showContinuedItem) position - 1 else position
                adapter.items.getOrNull(index)?.let { adapter.itemClickListener.invoke(it) }
            }
            else -> {}
        }
    }
}

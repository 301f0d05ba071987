/*
 * Serves as one click listener for many screens: kind picks a branch, and each branch casts target
 * and payload to the types it expects and reads index as a position, a limit or a resource id. The
 * branches select items in style and payment adapters, check a typed gift count before returning
 * it as a fragment result, track and route banner clicks, switch leaderboard tabs, show an alert,
 * and forward popup menu picks. A target or payload of the wrong type for its kind makes the cast
 * throw ClassCastException at click time.
 */
package unnamed

import com.velvoto.crucio.base.instances.DeepLinkRouter
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.fragment.app.setFragmentResult
import com.google.android.material.overflow.OverflowLinearLayout
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_gallery.creator.AiImageStyleAdapter
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.index2.adapter.row.Index2BannerAdapter
import com.velvoto.crucio.feature.index2.adapter.row.Index2BannerChildViewHolder
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentAdapter
import com.velvoto.crucio.feature.role.editor.adapter.AiSketchStyleAdapter
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog
import com.velvoto.crucio.ui.dialog.GiftCountInputDialog
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import li.etc.unicorn.AdSdkHolder

// kind selects which of the shared click handlers runs
class OnClickDispatcher(
    val target: Any,
    val payload: Any,
    val index: Int,
    val kind: Byte,
) : View.OnClickListener {

    /**
     * Takes index before payload and delegates to the primary constructor, so callers can pass the
     * arguments in either order.
     */
    constructor(target: Any, index: Int, payload: Any, kind: Byte) : this(target, payload, index, kind)

    override fun onClick(v: View) {
        when (kind) {
            0.toByte() -> {
                val adapter = target as AiImageStyleAdapter
                val item = payload as AiImageStyleBean
                adapter.changeSelected(index, item)
            }
            1.toByte() -> {
                val adapter = target as AiSketchStyleAdapter
                val item = payload as AiSketchStyleBean
                // The old and new positions both rebind, as the adapter's own row click does.
                val positions = setOfNotNull(adapter.selectedPosition, index)
                adapter.selectedPosition = index
                adapter.changeSelected(positions, item)
            }
            // Here index is the largest count allowed. An empty input does nothing, and a
            // non-numeric input returns silently with the dialog still open. For example, with
            // index 99 the input " 120 " trims to 120, which is above 99, so the tip is shown and
            // the dialog stays open. An input of 5 passes the check and is sent as bundle_count 5.
            2.toByte() -> {
                val dialog = target as GiftCountInputDarkDialog
                val tip = payload as String
                val input = dialog.binding.editText.text?.trim()?.toString().orEmpty()
                if (input.isNotEmpty()) {
                    val count = input.toIntOrNull() ?: return
                    if (count > index) {
                        ToastUtils.showToast(tip)
                        return
                    }
                    // The result key comes from the dialog's own key, so the listener must
                    // register under that same key.
                    dialog.setFragmentResult(dialog.key, bundleOf("bundle_count" to count))
                    dialog.dismissAllowingStateLoss()
                }
            }
            3.toByte() -> {
                val dialog = target as GiftCountInputDialog
                val tip = payload as String
                val input = dialog.editText.text?.trim()?.toString().orEmpty()
                if (input.isNotEmpty()) {
                    val count = input.toIntOrNull() ?: return
                    if (count > index) {
                        ToastUtils.showToast(tip)
                        return
                    }
                    // Unlike the dark dialog, this branch always uses a fixed result key string.
                    dialog.setFragmentResult("GiftCountInputDialog.Key", bundleOf("bundle_count" to count))
                    dialog.dismissAllowingStateLoss()
                }
            }
            4.toByte() -> {
                val adapter = target as Index2BannerAdapter
                val holder = payload as Index2BannerChildViewHolder
                // The adapter position is mapped through toRealPosition first. A position that
                // falls outside items, or a banner without an action, ends the click with no
                // tracking and no navigation.
                val pos = adapter.toRealPosition(holder.bindingAdapterPosition)
                val banner = adapter.items.getOrNull(pos) ?: return
                val action = banner.action ?: return
                val tracker = adapter.tracker
                val properties = buildMap<String, JsonElement> {
                    put("action", JsonPrimitive(action))
                    // The tracked position is the index supplied at bind time, not the mapped pos.
                    put("position", JsonPrimitive(index))
                    put("title", JsonPrimitive(banner.title.orEmpty()))
                    put("desc", JsonPrimitive(banner.desc.orEmpty()))
                    banner.imageUuid?.let { put("image_uuid", JsonPrimitive(it)) }
                    if (tracker != null) {
                        // Tracker parameters are added last, so any of their keys that match the
                        // ones above replace those values.
                        putAll(tracker.getParamMap())
                    }
                }
                // prepare runs before every trackEvent call.
                AdSdkHolder.getInstance().prepare()
                AdSdkHolder.getInstance().trackEvent("IndexOpSlotClick", properties)
                // Banners that require login hand their action to the click callback while the
                // user is logged out. If that callback is null, the click does nothing.
                if (banner.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                    adapter.clickCallback?.onLoginRequired(action)
                } else {
                    DeepLinkRouter.route(v.context, Uri.parse(action))
                }
            }
            5.toByte() -> {
                val fragment = target as LeaderBoardPageFragment
                val linearLayout = payload as LinearLayout
                val pos = index
                // Content is reset and tabs reselected only when selectTab reports a change;
                // tapping the current tab does nothing.
                if (fragment.repository.selectTab(pos)) {
                    fragment.updateAppbar()
                    // All tabs are cleared before the clicked view is marked selected, so exactly
                    // the tapped tab ends up selected.
                    linearLayout.forEach { tab ->
                        tab.isSelected = false
                    }
                    v.isSelected = true
                    fragment.refreshList()
                }
            }
            6.toByte() -> {
                // Forwards target, payload, index and the clicked view unchanged to the library
                // lambda.
                callLibraryLambda("com.google.android.material.overflow.OverflowLinearLayout", "lambda\$new\$0", target, payload, index, v)
            }
            7.toByte() -> {
                val fragment = target as SelfCardPageFragment
                val targetView = payload as SpannableStringBuilder
                AppAlertDialog.AlertBuilder(fragment.requireContext()).apply {
                    // Here index is read as a string resource id for the title, and the payload's
                    // styled text becomes the message.
                    params.title = fragment.getString(index)
                    params.message = targetView
                    setPositiveButton(R.string.ok, null)
                    show()
                }
            }
            8.toByte() -> {
                val menu = target as PopupMenu2
                val item = payload as PopupMenu2.PopupMenuEntity
                // The menu's listener runs first. The popup is then dismissed only if it is still
                // showing, which covers a listener that has already closed it.
                menu.itemClickListener?.invoke(item, index)
                if (menu.popupWindow.isShowing) {
                    menu.popupWindow.dismiss()
                }
            }
            else -> {
                // Every kind not matched above lands here, so any new branch must be added before
                // this fallback.
                val adapter = target as VipPaymentAdapter
                val item = payload as SvipProductBean
                adapter.stateHelper.invoke(index, item)
            }
        }
    }
}

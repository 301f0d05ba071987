/*
 * Routes one View click to one of a fixed set of actions, chosen by the type byte given at
 * construction and applied to the untyped target object. The actions include closing dialogs,
 * popups or activities, forwarding to back-press handling or stored lambdas, showing alert
 * dialogs, opening a text file through a chooser, and resetting a payment dialog's selection. Each
 * branch casts target with an unchecked as, so whoever constructs the listener must pair the
 * target class with the right type. A mismatch throws ClassCastException only when the view is
 * clicked. Nothing is stored beyond the two constructor values, so one instance can serve every
 * click on a view.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl as ApiUrls
import com.velvoto.crucio.feature.contribute.component.ContributeSubmitStoryCardComponent
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.component.DecorationStoreBottomBarComponent
import com.velvoto.crucio.feature.decoration.store.dialog.DecorationStoreObtainDialog
import com.velvoto.crucio.feature.decoration.store.dialog.DecorationStoreObtainSuccessDialog
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitExtraComponent
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewConfirmDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewalCancelDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexBenefitIntroDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentSuccessDialog
import com.velvoto.crucio.feature.milerex.giving.MilerexCardGivingDialog
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.role.card.collection.CollectionRoleCardPageFragment
import com.velvoto.crucio.feature.setting.ExperimentFeatureFragment
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterRecommendStoryAdapter
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterAdGMViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBlockViewHolder
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc.cowriter.ExitClickListener
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.emptyview.EmptyView
import com.velvoto.theme.dialog.AppAlertDialog
import java.io.File

/**
 * 点击监听器，按动作类型对目标对象执行对应的点击处理
 */
class ActionClickListener4(val target: Any?, val type: Byte) : View.OnClickListener {
    /**
     * 协作者列表项的退出协作按钮监听器，动作类型为2
     */
    constructor(callback: CoWriterManagerDialog.InternalAdapterClickListener?, item: CoWriterComposite) : this(callback, 2)

    constructor(adapter: RecyclerView.Adapter<*>, target: Any?, type: Byte) : this(target, type)
    
    override fun onClick(v: View) {
        // Any byte not matched by 0 to 28, including negative values, falls to the else branch,
        // where the target is treated as a payment success dialog.
        when (type) {
            0.toByte() -> {
                // 用户项点击，打开用户个人页
                val item = target as CoInviteeUserModel
                UserNavigator.openUserProfile(v.context, item.user.uuid)
            }
            // dismissAllowingStateLoss closes the dialog even after its host has saved instance
            // state, without throwing IllegalStateException. The same call is used by the other
            // dialog-closing branches below.
            1.toByte() -> {
                // 关闭协作管理对话框
                (target as CoWriterManagerDialog).dismissAllowingStateLoss()
            }
            2.toByte() -> {
                // 处理退出协作按钮点击
                val callback = target as CoWriterManagerDialog.InternalAdapterClickListener?
                if (callback != null) {
                    // Because the cast is nullable, a null target skips the confirmation entirely.
                    // Otherwise the alert is built on the callback fragment's context, its
                    // positive button passes that fragment to ExitClickListener, and its negative
                    // button has no listener.
                    val dialog = callback.fragment
                    val builder = AppAlertDialog.AlertBuilder(dialog.requireContext())
                    builder.params.message = App.getContext().getString(R.string.exit_cooperation_dialog_message)
                    builder.setPositiveButton(R.string.exit, ExitClickListener(dialog))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
            }
            3.toByte() -> {
                // 关闭协作作者收集对话框
                (target as CollectionCoWritersDialog).dismissAllowingStateLoss()
            }
            4.toByte() -> {
                // 关闭角色卡片页面所在的Activity
                (target as CollectionRoleCardPageFragment).requireActivity().finish()
            }
            5.toByte() -> {
                // 关闭音频引导弹窗
                (target as AudioGuidePopup).popup.dismiss()
            }
            6.toByte() -> {
                // 关闭通用跳转Activity
                (target as CommonJumpActivity).finish()
            }
            7.toByte() -> {
                // 关闭选择投稿故事页面所在的Activity
                (target as ContributeChooseStoryPageFragment).requireActivity().finish()
            }
            8.toByte() -> {
                // 处理投稿详情页返回事件
                (target as ContributeDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            9.toByte() -> {
                // 处理投稿页面关闭事件
                (target as ContributePageFragment).requireActivity().finish()
            }
            10.toByte() -> {
                // 处理投稿故事卡片点击事件
                (target as ContributeSubmitStoryCardComponent).clickListener.invoke()
            }
            11.toByte() -> {
                // 处理装饰商店底部栏动作
                ((target as DecorationStoreBottomBarComponent).callback as DecorationStoreActivity.BottomBarListener).action.invoke()
            }
            12.toByte() -> {
                // 关闭装饰商店获取对话框
                (target as DecorationStoreObtainDialog).dismissAllowingStateLoss()
            }
            13.toByte() -> {
                // 关闭装饰商店获取成功对话框
                (target as DecorationStoreObtainSuccessDialog).dismissAllowingStateLoss()
            }
            14.toByte() -> {
                // 处理装饰主题预览页面返回事件
                (target as DecorationThemePreviewActivity).backPressedCallback.handleOnBackPressed()
            }
            15.toByte() -> {
                // 跳转到奖励激励页面
                val holder = target as DialogFooterAdGMViewHolder
                val activity = UiHelper.findActivity(holder.binding.root.context)
                WebViewActivity.start(activity, ApiUrls.buildUrl("/activity/2020/allowance_incentive"), true)
            }
            16.toByte() -> {
                // 显示解锁说明弹窗
                val holder = target as DialogFooterBlockViewHolder
                // The !! makes this branch throw NullPointerException before any dialog is built
                // when no Activity can be found from the holder's view context.
                val activity = UiHelper.findActivity(holder.binding.root.context)!!
                val builder = AppAlertDialog.AlertBuilder(activity)
                val params = builder.params
                // Title and message are literal text, not string resources; the message holds four
                // numbered paragraphs separated by blank lines.
                params.title = "\u89e3\u9501\u8bf4\u660e"
                params.message = "1. \u6279\u91cf\u8d2d\u4e70\u672c\u4e66\u6216\u5f00\u542f\u81ea\u52a8\u8d2d\u4e70\u4e0b\u4e00\u8bdd\uff0c\u4ece\u5f53\u524d\u8bdd\u5f00\u59cb\u7684\u540e\u7eed\u8bdd\u540e\uff0c\u5c06\u4e0d\u518d\u5f39\u51fa\u8d2d\u4e70\u672c\u8bdd\u5f39\u7a97\uff0c\u9605\u8bfb\u8d77\u6765\u66f4\u65b9\u4fbf\u54e6\uff5e\n\n2. \u6279\u91cf\u8d2d\u4e70\u4ec5\u53ef\u4f7f\u7528\u5c0f\u9c7c\u5e72\u8d2d\u4e70\uff0c\u4e0d\u62b5\u6263\u9650\u514d\u5361\u548c\u73b0\u91d1\n\n3. \u5df2\u5355\u72ec\u89e3\u9501\u7684\u7ae0\u8282\uff0c\u4e0d\u4f1a\u663e\u793a\u5728\u540e\u7eed\u8bdd\u6570\u4e2d\n\n4. \u6bcf\u6d88\u80171\u5c0f\u9c7c\u5e72\u53ef\u83b7\u5f97\u4e0e\u8be5\u4f5c\u54c1\u76f8\u5173\u7684\u7c89\u4e1d\u503c\uff0c\u6bcf\u6d88\u80171\u5c0f\u9c7c\u5e72\uff0c\u589e\u52a01\u4e2a\u7c89\u4e1d\u503c"
                builder.setPositiveButton(R.string.i_know, null)
                builder.show()
            }
            // Because of ?.invoke, the click does nothing when the adapter's recommendListener is
            // null.
            17.toByte() -> {
                // 处理推荐故事列表点击事件
                (target as DialogFooterRecommendStoryAdapter).recommendListener?.invoke()
            }
            18.toByte() -> {
                // 关闭弹出窗口
                (target as PopupWindowHolder).popupWindow.dismiss()
            }
            19.toByte() -> {
                // 关闭标签页面所在的Activity
                (target as DiscoveryTagFragment).requireActivity().finish()
            }
            20.toByte() -> {
                // 重试连接
                val emptyView = target as EmptyView
                // The view is switched to its blank state before the retry runs; if
                // reconnectClickListener is null, the view is only cleared.
                emptyView.showNothing()
                emptyView.reconnectClickListener?.invoke()
            }
            21.toByte() -> {
                // 处理实验功能页面返回事件
                (target as ExperimentFeatureFragment).requireActivity().finish()
            }
            22.toByte() -> {
                // 以文本方式打开文件
                val file = target as File
                val intent = Intent(Intent.ACTION_VIEW)
                // Assigning flags replaces any earlier flags. NEW_TASK is needed because the
                // activity is started from the application context rather than from an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.action = Intent.ACTION_VIEW
                
                // 创建文件URI并设置MIME类型
                val fileURI = FileProvider.getUriForFile(
                    App.getContext(),
                    "com.velvoto.crucio.fileprovider",
                    file
                )
                // Read permission on the content URI is granted to whichever app handles the
                // intent. getUriForFile above throws IllegalArgumentException for a file outside
                // the provider's configured paths, and that call runs before the try block.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(fileURI, "text/plain")
                
                // 跳转到文件打开界面
                try {
                    val context = App.getContext()
                    // The chooser wrapper is the intent that is actually started, so it needs its
                    // own NEW_TASK flag.
                    context.startActivity(Intent.createChooser(intent, "选择要打开的应用").apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (ex: Exception) {
                    // Any exception from starting the chooser is only printed, so a failed open
                    // shows the user nothing.
                    ex.printStackTrace()
                }
            }
            23.toByte() -> {
                // 关闭鱼塘续费确认对话框
                (target as MilerexAutoRenewConfirmDialog).dismissAllowingStateLoss()
            }
            24.toByte() -> {
                // 关闭鱼塘续费取消对话框
                (target as MilerexAutoRenewalCancelDialog).dismissAllowingStateLoss()
            }
            25.toByte() -> {
                // 关闭鱼塘福利说明对话框
                (target as MilerexBenefitIntroDialog).dismissAllowingStateLoss()
            }
            26.toByte() -> {
                // 关闭鱼塘卡片送礼对话框
                (target as MilerexCardGivingDialog).dismissAllowingStateLoss()
            }
            27.toByte() -> {
                // 处理鱼塘详情页福利额外信息点击事件
                ((target as MilerexDetailBenefitExtraComponent).callback as MilerexDetailFragment.BenefitExtraCallback).action.invoke(0)
            }
            28.toByte() -> {
                // 处理鱼塘支付对话框按钮点击事件
                val dialog = target as MilerexPaymentDialog
                // Selects the auto-renew product and restyles the selection with true. It then
                // clears the adapter's selectedUuid before resetting the adapter with its own
                // current items, so the list contents stay the same while the stored selection is
                // emptied.
                dialog.selectedProduct = dialog.autoRenewProduct
                dialog.updateSelectionStyle(true)
                val adapter = dialog.adapter
                val list = dialog.adapter.items
                adapter.selectedUuid = null
                adapter.reset(list)
            }
            else -> {
                // 关闭鱼塘支付成功对话框
                (target as MilerexPaymentSuccessDialog).dismissAllowingStateLoss()
            }
        }
    }
}

/*
 * Routes clicks from many profile, collection, role and payment screens through one
 * View.OnClickListener, picking the action by the type byte fixed at construction. Each branch
 * casts target and data to the classes it expects, then forwards to a callback, adapter method,
 * fragment method or screen launcher. Most branches read target as the owning component and data
 * as the clicked item, but a few carry them the other way round. No state is kept between clicks;
 * listeners and view-model values are re-read on every click, so changes made after construction
 * take effect.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.view.dialog.GiftAmountPopup

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding
import com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterTabFragment
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.milerex.profile.adapter.ProfileMilerex2PageAdapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionMonthTicketBinder
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageAdapter
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionBottomComponent
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorCityAdapter
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationAdapter
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiChatAdapter
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeRoleAdapter
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcCollectionAdapter
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder
import com.velvoto.crucio.feature.profile.me.domain.ProfileMeAiCharacterTab
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserMilerexBinder
import com.velvoto.crucio.feature.report.common.adapter.ReportDialogAdapter
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment
import com.velvoto.crucio.feature.role.donate.adapter.RoleDonateGift2Adapter
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import com.velvoto.crucio.feature.story.redpacket.adapter.RedPacketAdapter
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailViewHolder2
import com.velvoto.crucio.ui.widget.RoleUserDonatedRankTopThreeView
import com.velvoto.theme.R

/**
 * target and data are cast per type, so each type must be built with the matching pair of classes;
 * a wrong pairing throws ClassCastException only when the view is clicked.
 */
class ClickHandler(
    private val target: Any,
    private val data: Any?,
    private val type: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Bytes 0 to 28 select their own branch; every other byte, negatives included, falls into
        // the rank-view user branch at the end.
        when (type) {
            0.toByte() -> {
                // PayCollectionMonthTicketBinder: month ticket count menu
                val binder = target as PayCollectionMonthTicketBinder
                val binding = data as IncludePayCollectionMonthTicketBinding
                val holder = binder.callback as PayCollection2Fragment.MonthTicketSendCallback
                val view = binding.monthTicketCountView
                // A null detail state or null monthTicketInfo returns here, before the icon
                // changes, so no popup opens and the arrow keeps its current drawable.
                val presetCounts = holder.fragment.viewModel.detailStateFlow.value?.monthTicketInfo ?: return
                // The arrow points down while the popup is shown; the dismiss listener set below
                // is an ArrowIconAction of type 1 on the same view.
                view.setIcon(R.drawable.ic_v5_arrow_down)
                val menu = GiftAmountPopup(holder.fragment.requireActivity())
                // Item selections go to a LambdaDispatcher of type 24, which holds the month
                // ticket info and the fragment and is cast to a two-Int callback.
                menu.setOnItemClickListener(LambdaDispatcher(
                    presetCounts,
                    holder.fragment,
                    24.toByte()
                ) as (Int, Int) -> Unit)
                menu.dismissListener = ArrowIconAction(view, 1.toByte()) as () -> Unit
                // The popup anchors on the count view and offers the presetCounts of the same info
                // object checked above.
                menu.showAt(view, presetCounts.presetCounts)
            }

            1.toByte() -> {
                // PayCollectionMonthTicketBinder: collection entry
                val binder = target as PayCollectionMonthTicketBinder
                val collection = data as Collection2
                val holder = binder.callback as PayCollection2Fragment.MonthTicketSendCallback
                // Opened from "pay_gift", the dialog closes itself instead of jumping to the
                // collection; dismissAllowingStateLoss does not throw when the state is already
                // saved.
                if (holder.fragment.viewModel.enterFrom == "pay_gift") {
                    holder.fragment.dismissAllowingStateLoss()
                } else {
                    CommonJumpActivity.start(holder.fragment.requireActivity(), collection.uuid)
                }
            }

            2.toByte() -> {
                // PickCollectionBottomComponent: user click
                val component = target as PickCollectionBottomComponent
                val user = data as User
                // Only the PickCollectionUserListener implementation of the callback is accepted
                // here; any other callback type fails the cast.
                val listener = component.callback as PickCollectionDetailFragment.PickCollectionUserListener
                listener.onClick(user)
            }

            3.toByte() -> {
                // PickCollectionHeaderBinder: collection jump
                val binder = target as PickCollectionHeaderBinder
                val collection = data as Collection2
                val listener = binder.callback as PickCollectionDetailFragment.PickCollectionHeaderListener
                // Jumps with the host fragment's context and the collection's uuid.
                CommonJumpActivity.start(listener.fragment.requireContext(), collection.uuid)
            }

            4.toByte() -> {
                // PickCollectionPageAdapter item click
                val provider = target as PickCollectionPageAdapter.AdapterCallbackProvider
                val pickItem = data as PickItem
                // The lambda is fetched from the provider on each click, so whichever lambda the
                // provider returns at that moment receives the item.
                provider.provideLambda().invoke(pickItem)
            }

            5.toByte() -> {
                // ProfileEditorCityAdapter item click
                val adapter = target as ProfileEditorCityAdapter
                val areaItem = data as ProfileEditAreaCity
                val callback = adapter.itemClickListener
                // With no listener set, the click is dropped without any other effect.
                if (callback == null) {
                    return
                } else {
                    // Forwards id, city and name in that order; swapping them would hand the
                    // listener mismatched fields.
                    callback(areaItem.id, areaItem.city, areaItem.name)
                }
            }

            6.toByte() -> {
                // ProfileEditorLocationAdapter item click
                val adapter = target as ProfileEditorLocationAdapter
                val areaItem = data as ProfileEditorAreaProvince
                val listener = adapter.listener
                if (listener == null) {
                    return
                } else {
                    // The whole province item goes to the listener, not just its id.
                    listener.onClickProvince(areaItem)
                }
            }

            7.toByte() -> {
                // ProfileEditorLocationFragment item click
                val fragment = target as ProfileEditorLocationFragment
                val result = data as String
                // The clicked string is handed to the fragment unchanged.
                fragment.saveResult(result)
            }

            8.toByte() -> {
                // ProfileMilerex2PageAdapter item click
                val adapter = target as ProfileMilerex2PageAdapter
                val milerex = data as MilerexUserComposite
                // Only the uuid of the nested milerex object is passed, not the composite.
                adapter.onItemClick(milerex.milerex.uuid)
            }

            9.toByte() -> {
                // ProfileMeAiCharacterBinder: open the selected tab
                val binder = target as ProfileMeAiCharacterBinder
                val tabData = data as ProfileMeAiCharacterTabData
                val listener = binder.aiCharacterCallback as ProfileMeFragment.AiCharacterCallback
                val currentTab = tabData.currentTab
                val context = listener.fragment.requireContext()
                // Both tabs open SelfAiCharacterTabFragment with grey-theme args; they differ only
                // in the bundle_index sent along.
                when (currentTab) {
                    ProfileMeAiCharacterTab.Items -> {
                        // Inside this branch currentTab is Items, so tabId is always 0.
                        val tabId = if (currentTab == ProfileMeAiCharacterTab.Items) 0 else 1
                        val cls = SelfAiCharacterTabFragment::class.java.name
                        val bundle = BaseActivity.createGreyThemeArgs()
                        val args = Bundle()
                        args.putInt("bundle_index", tabId)
                        // The class name, the theme args and the index bundle are passed as
                        // separate arguments.
                        FragmentLauncher.launch(context, cls, bundle, args)
                    }
                    ProfileMeAiCharacterTab.Likes -> {
                        // Inside this branch currentTab is Likes, so tabId resolves to 1.
                        val tabId = if (currentTab == ProfileMeAiCharacterTab.Items) 0 else 1
                        val cls = SelfAiCharacterTabFragment::class.java.name
                        val bundle = BaseActivity.createGreyThemeArgs()
                        val args = Bundle()
                        args.putInt("bundle_index", tabId)
                        FragmentLauncher.launch(context, cls, bundle, args)
                    }
                }
            }

            10.toByte() -> {
                // ProfileMeAiChatAdapter item click
                val adapter = target as ProfileMeAiChatAdapter
                val aiReactor = data as AiChatResponse
                adapter.itemClick(aiReactor)
            }

            11.toByte() -> {
                // ProfileMeEntranceButtonBinder entrance click
                val binder = target as ProfileMeEntranceButtonBinder
                // data may be null here and is forwarded as is; this branch does not cast the
                // callback to a concrete fragment type.
                val entrance = data as SelfSvipEntranceInfo?
                binder.entranceButtonCallback.onSvipEntranceClick(entrance)
            }

            12.toByte() -> {
                // ProfileMeEntranceButtonBinder button click
                val binder = target as ProfileMeEntranceButtonBinder
                val buttonInfo = data as SelfSpecialButtonInfo
                // Types 12 and 13 both end in fragment.onEntryClick with the button info; they
                // differ only in which binder callback is cast.
                val listener = binder.entranceButtonCallback as ProfileMeFragment.SvipCallback
                listener.fragment.onEntryClick(buttonInfo)
            }

            13.toByte() -> {
                // ProfileMeOthersButtonBinder button click
                val binder = target as ProfileMeOthersButtonBinder
                val buttonInfo = data as SelfSpecialButtonInfo
                val listener = binder.othersButtonCallback as ProfileMeFragment.OthersButtonCallback
                listener.fragment.onEntryClick(buttonInfo)
            }

            14.toByte() -> {
                // ProfileMeRoleAdapter item click
                val adapter = target as ProfileMeRoleAdapter
                val role = data as CollectionRole
                adapter.itemClick(role)
            }

            15.toByte() -> {
                // ProfileMeUgcCollectionAdapter item click
                val adapter = target as ProfileMeUgcCollectionAdapter
                val collectionItem = data as UgcCompositeItem
                adapter.itemClick(collectionItem)
            }

            16.toByte() -> {
                // ProfileUserMilerexBinder button click
                val buttonInfo = target as MilerexButtonInfo
                val listener = (data as ProfileUserMilerexBinder).callback as ProfileUserFragment.PlaceholderListener
                // Routes when no login is needed or the account is logged in; for example,
                // loginRequired true with a logged-out account opens the landing screen instead.
                if (!buttonInfo.loginRequired || AuthStore.getAccount().isLoggedIn) {
                    // The action string is parsed into a Uri and handed to the deep-link router
                    // with the fragment's context.
                    DeepLinkRouter.route(listener.fragment.requireContext(), Uri.parse(buttonInfo.action))
                } else {
                    LandingActivity.landingLauncher.launch(listener.fragment.requireContext())
                }
            }

            17.toByte() -> {
                // ProfileUserMemberHeaderBinder badge click
                val binder = target as ProfileUserMemberHeaderBinder
                val info = data as UserBadgeWallBean
                (binder.userMemberHeaderCallback as MemberHeaderCallbacks).onBadgeClick(info.action)
            }

            18.toByte() -> {
                // PugcDetailViewHolder2 status tap: shows the status tips (PugcDetailAdapter2)
                val tag = target as String?
                val holder = data as PugcDetailViewHolder2
                // Null or empty tips are ignored; a null item listener also drops the click.
                if (tag.isNullOrEmpty()) {
                    return
                }
                // The clicked view v is passed along with the tag, so the listener gets both.
                holder.clickListener?.showTips(v, tag)
            }

            19.toByte() -> {
                // RedPacketAdapter user click
                val adapter = target as RedPacketAdapter
                val composite = data as GrabDataComposite
                // The null check and the safe call both guard the same case, so a missing
                // itemClickListener ignores the click; the listener reads composite.user itself.
                if (adapter.itemClickListener == null) {
                    return
                } else {
                    adapter.itemClickListener?.invoke(composite)
                }
            }

            20.toByte() -> {
                // ReportDialogAdapter item click
                val adapter = target as ReportDialogAdapter
                val reason = data as String
                // Only the reason string reaches the adapter.
                adapter.onItemClick(reason)
            }

            21.toByte() -> {
                // RoleDetailInfoFragment story click
                val fragment = target as RoleDetailInfoFragment
                val composite = data as StoryComposite
                // When the role page was reached from a story, the host activity is finished
                // instead of opening another story screen.
                if (fragment.viewModel.fromStory) {
                    fragment.requireActivity().finish()
                } else {
                    StoryLauncher.openStory(fragment.requireContext(), composite)
                }
            }

            22.toByte() -> {
                // RoleDiscussImageDetailFragment: more actions menu
                val discuss = target as DiscussBean
                val fragment = data as RoleDiscussImageDetailFragment
                val uuid = discuss.uuid

                // Editable wins over available: an editable discussion offers delete, carrying the
                // svip icon flag; otherwise an available one offers report under the
                // "collection_discussion" scope; otherwise nothing is offered.
                val actions = if (discuss.editable) {
                    listOf(ItemActionMenu.deleteAction(uuid, discuss.showSvipEditableIcon))
                } else if (discuss.available) {
                    listOf(ItemActionMenu.reportAction(uuid, "collection_discussion"))
                } else {
                    emptyList()
                }

                // An empty action list shows no menu at all.
                if (actions.isNotEmpty()) {
                    ItemActionMenu.of(actions).showActionsInActivity(
                        fragment.requireActivity(),
                        RoleDiscussImageEventHandler(fragment)
                    )
                }
            }

            23.toByte() -> {
                // RoleDiscussImageDetailFragment: user profile
                val fragment = target as RoleDiscussImageDetailFragment
                val user = data as User
                // Opens the user's profile from the fragment's activity by uuid.
                ProfileUserFragment.start(fragment.requireActivity(), user.uuid)
            }

            24.toByte() -> {
                // RoleDiscussImageDetailFragment: role detail
                val fragment = target as RoleDiscussImageDetailFragment
                val role = data as CollectionRole
                // Launches the role detail with a null second argument, the role's uuid and false.
                RoleDetail2Fragment.launch(
                    fragment.requireContext(),
                    null,
                    role.uuid,
                    false
                )
            }

            25.toByte() -> {
                // RoleDonateGift2Adapter gift click
                val adapter = target as RoleDonateGift2Adapter
                val giftModel = data as RoleGiftModel
                // Passes the uuid of the gift nested inside the model.
                adapter.onGiftClick(giftModel.gift.uuid)
            }

            26.toByte() -> {
                // RoleEditor3Fragment role click
                val fragment = target as RoleEditor3Fragment
                val role = data as CollectionRole
                // Type 26 starts creating a character tied to the role's uuid, while type 27 opens
                // an existing one by its uuid.
                AiCharacterUgcActivity.startCreate(fragment.requireContext(), collectionRoleUuid = role.uuid)
            }

            27.toByte() -> {
                // RoleEditor3Fragment uuid click
                val fragment = target as RoleEditor3Fragment
                val uuid = data as String
                AiCharacterUgcActivity.open(fragment.requireContext(), uuid)
            }

            28.toByte() -> {
                // RoleTagPageFragment user click
                val listener = target as RoleTagPageFragment.LikeActions
                val user = data as User
                ProfileUserFragment.start(listener.fragment.requireActivity(), user.uuid)
            }

            else -> {
                // RoleUserDonatedRankTopThreeView user click
                val view = target as RoleUserDonatedRankTopThreeView
                val user = data as User
                // The view's context itself must be an Activity; a wrapped context fails the cast.
                ProfileUserFragment.start(view.context as Activity, user.uuid)
            }
        }
    }
}

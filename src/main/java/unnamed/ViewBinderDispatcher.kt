/*
 * ViewBinderDispatcher is a one-argument function that picks its behaviour from a type byte fixed
 * at construction, and it combines two captured values with the argument it is invoked with. Some
 * branches pass a class name string, a member name string and the three values to
 * callLibraryLambda and return what it returns. The other branches cast the values to a binder, a
 * view binding and a data bean, update views, and return Unit. Several branches attach new
 * listener objects built with their own type bytes, so later clicks are handled by those classes.
 * Each branch casts to fixed types, so a caller must pair a type byte with matching values or the
 * cast throws.
 */
package unnamed

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.layout.Placeable
import androidx.core.graphics.Insets
import androidx.core.view.children
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeMomentDetailHeaderBinding
import com.velvoto.crucio.databinding.IncludeMomentDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding
import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderBinding
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding
import com.velvoto.crucio.databinding.IncludePickCollectionHeaderBinding
import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailHeaderBinder
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailToolbarBinder
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionFansValueBinder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionMonthTicketBinder
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionTopRankBinder
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.widget.SelfMineButton
import com.velvoto.crucio.ui.widget.SelfOtherButton
import li.etc.skycommons.view.ViewUtil2

/**
 * Shared single-argument callback; [type] selects which of the bundled actions runs
 * with the two captured values [receiver] and [state].
 */
@Suppress("UNCHECKED_CAST")
class ViewBinderDispatcher(
    val receiver: Any?,
    val state: Any?,
    val type: Byte,
) : Function1<Any?, Any?> {

    /**
     * Each byte from 0 to 28 has its own branch, and every other value, negatives included, falls
     * into the final else branch, which casts receiver to Insets. The result is the forwarded
     * call's result for the callLibraryLambda branches and Unit for the rest.
     */
    override fun invoke(p1: Any?): Any? = when (this.type) {
        // Forwarding branches pass receiver, state and p1 unchanged unless a branch casts one of
        // them first, so a wrong type then fails here rather than inside the call.
        0.toByte() -> callLibraryLambda("androidx.compose.foundation.lazy.LazyListKt", "LazyList\$lambda\$1\$0\$0", receiver, state, p1)
        1.toByte() -> callLibraryLambda("androidx.compose.foundation.lazy.layout.LazySaveableStateHolder\$Companion", "saver\$lambda\$1", receiver, state, p1)
        2.toByte() -> callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridCacheWindowLogicKt", "schedulePrefetch\$lambda\$0\$1", receiver, state, p1)
        // Checks receiver as a Placeable and p1 as a PlacementScope before forwarding, while state
        // passes through without a cast.
        3.toByte() -> callLibraryLambda("androidx.compose.material3.ListItemKt", "zIndexLambda\$lambda\$0\$0", receiver as Placeable, state, p1 as Placeable.PlacementScope)
        // This branch is a back-press handler: the OnBackPressedCallback argument is only
        // type-checked and its value is never used.
        4.toByte() -> {
            val function = receiver as Function0<*>
            val fragment = state as LoadingDialogFragment
            p1 as OnBackPressedCallback
            // The captured function runs before the dialog is dismissed, so whatever it does still
            // sees the dialog fragment in place; dismissAllowingStateLoss lets the dismissal
            // proceed even after the host state has been saved.
            function.invoke()
            fragment.dismissAllowingStateLoss()
            Unit
        }
        // Switches the send bar between text input and the alternate layout: true shows
        // inputLayout and hides alternateLayout, and false hides the keyboard first and then swaps
        // the two.
        5.toByte() -> {
            val binder = receiver as MessageDetail2SendbarBinder
            val binding = state as IncludeNotifyMessageSendbarBinding
            val isTextInput = p1 as Boolean
            val editText = binding.editTextView
            // The editor switch is told the new mode before the layouts change, so its own display
            // matches the layout that becomes visible.
            binding.editorSwitchView.setInputText(isTextInput)
            if (isTextInput) {
                binding.inputLayout.visibility = View.VISIBLE
                binding.alternateLayout.visibility = View.GONE
            } else {
                // The binder's callback must be a MessageDetail2Activity.MessageSender here,
                // because its window is needed to hide the keyboard; any other callback type
                // throws ClassCastException.
                ViewUtil2.hideSoftInput(editText, (binder.callback as MessageDetail2Activity.MessageSender).activity.window)
                binding.inputLayout.visibility = View.GONE
                binding.alternateLayout.visibility = View.VISIBLE
            }
            // Runs after either mode switch with the text still in the edit view, so the send bar
            // visibility reflects any text typed earlier, even while the alternate layout is
            // shown.
            MessageDetail2SendbarBinder.updateSendbarVisibility(binding, editText.text)
            Unit
        }
        // Like click on a moment: the target gets the uuid together with the liked flag as it is
        // now, and the clicked View is only type-checked.
        6.toByte() -> {
            val target = receiver as DiscussTarget
            val moment = state as MomentBean
            p1 as View
            target.onMomentLikeClick(moment.uuid, moment.liked)
            Unit
        }
        // Same as the moment branch, but for a comment's uuid and its current liked flag.
        7.toByte() -> {
            val target = receiver as DiscussTarget
            val comment = state as DiscussBean
            p1 as View
            target.onCommentLikeClick(comment.uuid, comment.liked)
            Unit
        }
        // Binds the moment detail header: makes the root visible, binds both sub-components with
        // the same callback, then stores the liked state for the next bind.
        8.toByte() -> {
            val entry = receiver as MomentFeedItem.MomentEntry
            val binder = state as MomentDetailHeaderBinder
            val binding = p1 as IncludeMomentDetailHeaderBinding
            binding.root.visibility = View.VISIBLE
            val moment = entry.moment
            // newlyLiked is true only when the moment is liked now and pendingVisible compares
            // equal to false. For example, a bind with liked false stores false at the end, and a
            // later bind with liked true then yields true. That second bind stores true, so a
            // third bind with liked still true yields false.
            val newlyLiked = moment.liked && binder.pendingVisible == false
            val callback = binder.callback
            // If the sub-component is absent, this throws the same exception an unset lateinit
            // property would, so the binder must be set up before this branch runs.
            val headerComponent = binder.commentBinder
                ?: throw UninitializedPropertyAccessException("lateinit property commentBinder has not been initialized")
            headerComponent.bind(entry, callback)
            val momentComponent = binder.contentBinder
                ?: throw UninitializedPropertyAccessException("lateinit property contentBinder has not been initialized")
            // The content component gets false as its third argument and newlyLiked as its fourth,
            // after the comment component has been bound.
            momentComponent.bind(entry, callback, false, newlyLiked)
            // Stored after both binds, so the comparison above always uses the value from the
            // previous call.
            binder.pendingVisible = moment.liked
            Unit
        }
        // Binds the toolbar from the entry's user: display name, avatar, admin badge and follow
        // button.
        9.toByte() -> {
            val entry = receiver as MomentFeedItem.MomentEntry
            val binder = state as MomentDetailToolbarBinder
            val binding = p1 as IncludeMomentDetailToolbarBinding
            val user = entry.user
            binding.nameView.text = user.displayName()
            // The avatar URL is built at the binder's iconSize from the user's avatar uuid.
            binding.avatar.setImageURI(ApiUrl.Image.smallUrl(binder.iconSize, user.avatarUuid))
            // The admin view is shown only when the moment is flagged isTopAdmin; otherwise it is
            // GONE and takes no space.
            binding.adminView.visibility = if (entry.moment.isTopAdmin) View.VISIBLE else View.GONE
            binding.followButton.bind(user)
            Unit
        }
        // Badge tap in a moment header: receiver is only type-checked, and the tapped text goes to
        // the badge dialog using the context of the header binding's root.
        10.toByte() -> {
            receiver as DiscussTarget
            val headerBinder = state as MomentHeaderBinder
            val text = p1 as String
            val context = headerBinder.binding.root.context
            UserNavigator.showUserBadgeDialog(context, text)
            Unit
        }
        // Forwards to the paging load-state collection with all three values uncast.
        11.toByte() -> callLibraryLambda("androidx.paging.MutableCombinedLoadStateCollection", "set\$lambda\$0", receiver, state, p1)
        // Same badge dialog as branch 10, but the context comes from the notification holder's
        // itemView, and the ThemeSpec receiver is only type-checked.
        12.toByte() -> {
            receiver as ThemeSpec
            val holder = state as NotifyCommentViewHolder
            val text = p1 as String
            val context = holder.itemView.context
            UserNavigator.showUserBadgeDialog(context, text)
            Unit
        }
        13.toByte() -> callLibraryLambda("androidx.compose.foundation.OldBorderModifierNode", "drawGenericBorder\$lambda\$0", receiver, state, p1)
        14.toByte() -> callLibraryLambda("androidx.compose.foundation.OldBorderModifierNode", "drawRoundRectBorder_JqoCqck\$lambda\$1", receiver, state, p1)
        // Both Operations branches check state as a String before forwarding, and they differ only
        // in the package of the class name.
        15.toByte() -> callLibraryLambda("androidx.compose.runtime.composer.linkbuffer.changelist.Operations", "toCollectionString\$lambda\$0", receiver, state as String, p1)
        16.toByte() -> callLibraryLambda("androidx.compose.runtime.composer.gapbuffer.changelist.Operations", "toCollectionString\$lambda\$0", receiver, state as String, p1)
        17.toByte() -> callLibraryLambda("androidx.compose.foundation.pager.PagerMeasureKt", "measurePager_7L1iB3k\$lambda\$18", receiver, state, p1)
        // Checks receiver and state as the header and footer LoadStateAdapters and p1 as the
        // CombinedLoadStates before forwarding.
        18.toByte() -> callLibraryLambda("androidx.paging.PagingDataAdapter", "withLoadStateHeaderAndFooter\$lambda\$0", receiver as LoadStateAdapter<*>, state as LoadStateAdapter<*>, p1 as CombinedLoadStates)
        // Binds the fans value row from a PayCollectionDetail, hiding the whole row when there is
        // no value to show.
        19.toByte() -> {
            val detail = receiver as PayCollectionDetail
            val binder = state as PayCollectionFansValueBinder
            val binding = p1 as IncludePayCollectionFansValueBinding
            val root = binding.root
            val fansValue = detail.fansValue
            // A null or empty fansValue hides the root only, so the inner views keep whatever they
            // showed before.
            if (!fansValue.isNullOrEmpty()) {
                root.visibility = View.VISIBLE
                // The badge comes from myItem, so a detail without myItem passes a null badge.
                binding.badgeView.bindBadge(detail.myItem?.badge, true)
                binding.valueView.text = fansValue
                val moreView = binding.moreView
                // The "more" view appears only when rankList has entries; otherwise its listener
                // is also removed, so no earlier listener stays attached to the hidden view.
                if (detail.rankList.isNotEmpty()) {
                    moreView.visibility = View.VISIBLE
                    moreView.setOnClickListener(BinderClickListener(binder, 29.toByte()))
                } else {
                    moreView.visibility = View.GONE
                    moreView.setOnClickListener(null)
                }
            } else {
                root.visibility = View.GONE
            }
            Unit
        }
        // Binds the month-ticket header of a collection: cover, name, leaderboard rank button and
        // ticket count text.
        20.toByte() -> {
            val collection = receiver as CollectionBean
            val binder = state as PayCollectionMonthTicketBinder
            val binding = p1 as IncludePayCollectionMonthTicketBinding
            val coverView = binding.coverView
            // The dominant colour is set as the background before the image request, so the cover
            // shows that colour until the image arrives.
            DimenUtils.setHexColorBackground(coverView, collection.coverDominantColor)
            coverView.setImageURI(ApiUrl.Image.avatarUrl(binder.coverSize, collection.coverUuid))
            coverView.setOnClickListener(ClickHandler(binder, collection, 1.toByte()))
            binding.collectionNameView.text = collection.name
            val rank = collection.leaderboardInfo
            binding.leaderBoardRankButton.bindRank(rank, MonthTicketRankCallback(binder, 1.toByte()))
            val ticketCountView = binding.descView
            val monthTicketCount = collection.monthlyTicket
            // Picks one of three strings. A count above zero with a rank whose idx is 0 uses the
            // champion format with the formatted count and the leaderboard title. A count above
            // zero with no rank, or any other idx, uses the plain count format. A count of zero or
            // below uses the zero string.
            ticketCountView.text = if (monthTicketCount > 0L) {
                if (rank != null && rank.idx == 0) {
                    App.getContext().getString(
                        R.string.month_ticket_count_champion_format,
                        NumberFormatter.formatLargeNumber(monthTicketCount, "#.##"),
                        rank.leaderboardTitle
                    )
                } else {
                    App.getContext().getString(R.string.month_ticket_count_format, NumberFormatter.formatLargeNumber(monthTicketCount, "#.##"))
                }
            } else {
                App.getContext().getString(R.string.month_ticket_count_zero)
            }
            Unit
        }
        // Binds the top-three header; an empty list hides it, and any other list shows it and
        // fills the three slots.
        21.toByte() -> {
            val list = receiver as List<PickItem>
            val binder = state as PayCollectionTopRankBinder
            val binding = p1 as IncludePayCollectionHeaderBinding
            val root = binding.root
            if (list.isEmpty()) {
                root.visibility = View.GONE
                Unit
            } else {
                root.visibility = View.VISIBLE
                val top1 = binding.top1Layout
                val firstRank = top1.root
                val countView = top1.countView
                val nameView = top1.nameView
                val pickItem = list.getOrNull(0)
                if (pickItem == null) {
                    nameView.text = App.getContext().getString(R.string.pick_collection_name_empty)
                    countView.text = "-"
                    firstRank.setOnClickListener(null)
                } else {
                    val user = pickItem.user
                    top1.avatarView.setImageURI(ApiUrl.Image.smallUrl(binder.avatarSize, user.avatarUuid))
                    nameView.text = user.displayName()
                    countView.text = NumberFormatter.formatLargeNumber(pickItem.userFansValue, "#.##")
                    // The listener carries the first PickItem itself, so a click acts on the item
                    // bound here.
                    firstRank.setOnClickListener(TopRankClickListener(binder, pickItem, 0.toByte()))
                }
                // Second and third places get 1-based ranks 2 and 3 and may be null when the list
                // is shorter; bindTopRank gets the null as it is.
                binder.bindTopRank(binding.top2Layout, 2, list.getOrNull(1))
                binder.bindTopRank(binding.top3Layout, 3, list.getOrNull(2))
                Unit
            }
        }
        // Same layout rules and ticket text as branch 20, but for the pick collection header, with
        // a blurred-background image and different listener type bytes.
        22.toByte() -> {
            val collection = receiver as CollectionBean
            val binder = state as PickCollectionHeaderBinder
            val binding = p1 as IncludePickCollectionHeaderBinding
            // The background image is always requested at DimenUtils.dp(240), while the cover
            // below uses the binder's coverSize.
            binding.backgroundView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dp(240), collection.coverUuid))
            val coverView = binding.coverView
            DimenUtils.setHexColorBackground(coverView, collection.coverDominantColor)
            coverView.setImageURI(ApiUrl.Image.avatarUrl(binder.coverSize, collection.coverUuid))
            coverView.setOnClickListener(ClickHandler(binder, collection, 3.toByte()))
            binding.collectionNameView.text = collection.name
            val rank = collection.leaderboardInfo
            binding.leaderBoardRankButton.bindRank(rank, PickRankCallback(binder, 6.toByte()))
            val ticketCountView = binding.ticketCountView
            val monthTicketCount = collection.monthlyTicket
            // Same three-way choice as branch 20: zero or fewer tickets gives the zero string, and
            // idx 0 with a positive count gives the champion text.
            ticketCountView.text = if (monthTicketCount > 0L) {
                if (rank != null && rank.idx == 0) {
                    App.getContext().getString(
                        R.string.month_ticket_count_champion_format,
                        NumberFormatter.formatLargeNumber(monthTicketCount, "#.##"),
                        rank.leaderboardTitle
                    )
                } else {
                    App.getContext().getString(R.string.month_ticket_count_format, NumberFormatter.formatLargeNumber(monthTicketCount, "#.##"))
                }
            } else {
                App.getContext().getString(R.string.month_ticket_count_zero)
            }
            Unit
        }
        // Checks state as the PointerInteropFilter and p1 as the MotionEvent before forwarding,
        // while receiver passes uncast.
        23.toByte() -> callLibraryLambda("androidx.compose.ui.input.pointer.PointerInteropFilter\$pointerInputFilter\$1", "dispatchToView\$lambda\$9", receiver, state as PointerInteropFilter, p1 as MotionEvent)
        24.toByte() -> callLibraryLambda("androidx.compose.material3.PrecisionPointer_androidKt", "rememberDevicesState\$lambda\$2\$0", receiver, state, p1)
        // Binds the AI character tabs and list; with no tabs the root is hidden and the adapter is
        // left untouched.
        25.toByte() -> {
            val data = receiver as ProfileMeAiCharacterTabData
            val binder = state as ProfileMeAiCharacterBinder
            val adapter = binder.aiCharacterAdapter
            val binding = p1 as IncludeProfileAiCharactersBinding
            val tabs = data.tabs
            val characters = data.characters
            val root = binding.root
            if (tabs.isEmpty()) {
                root.visibility = View.GONE
                Unit
            } else {
                val tabLayout = binding.tabLayout
                root.visibility = View.VISIBLE
                root.setOnClickListener(ClickHandler(binder, data, 9.toByte()))
                tabLayout.setupData(tabs.map { it.tabName })
                // indexOf returns -1 when currentTab is not among the tabs, and that value goes to
                // setPageSelected unchanged.
                tabLayout.setPageSelected(tabs.indexOf(data.currentTab))
                tabLayout.setOnTabClickListener(MultiCallbackAdapter(binder, data, 18.toByte()))
                // currentList is read before submitList replaces it, so the comparison is between
                // the old and new contents.
                val currentList = adapter.currentList
                // Compare the item keys of both lists to tell whether the content really changed
                val changed = currentList.joinToString(transform = AccessorFunction(12.toByte()) as (Any?) -> CharSequence) !=
                    characters.joinToString(transform = AccessorFunction(13.toByte()) as (Any?) -> CharSequence)
                // The runnable is built with the changed flag computed above and with the binding,
                // and is passed as submitList's second argument.
                adapter.submitList(characters, SwitchRunnable(changed, binding, 6.toByte()))
                Unit
            }
        }
        // Binds the SVIP entrance; a null info shows the default title and hides the tag button.
        26.toByte() -> {
            val info = receiver as SelfSvipEntranceInfo?
            val binder = state as ProfileMeEntranceButtonBinder
            val binding = p1 as IncludeSelfMineButtonLayoutBinding
            val tagButton = binding.vipButton
            // With a non-null info, this visibility is immediately overridden below by the
            // buttonText check. For example, an info with an empty buttonText ends with the tag
            // GONE.
            tagButton.visibility = if (info != null) View.VISIBLE else View.GONE
            // The click listener is installed even when info is null, and it then carries the
            // null.
            binding.vipLayout.setOnClickListener(ClickHandler(binder, info, 11.toByte()))
            val titleView = binding.vipTextView
            if (info != null) {
                val tag = info.buttonText
                titleView.text = info.title
                tagButton.visibility = if (tag.length > 0) View.VISIBLE else View.GONE
                tagButton.setText(tag)
            } else {
                titleView.text = App.getContext().getString(R.string.self_svip_title)
            }
            Unit
        }
        // Brings the special-button container to exactly as many SelfMineButtons as there are
        // entries, then binds each entry by position.
        27.toByte() -> {
            val buttons = receiver as List<SelfSpecialButtonInfo>?
            val binder = state as ProfileMeEntranceButtonBinder
            val binding = p1 as IncludeSelfMineButtonLayoutBinding
            val container = binding.specialButtonLayout
            binding.aiImageEntrance.visibility = if (ApiConstantsHolder.isShowAiImage()) View.VISIBLE else View.GONE
            // A null list counts as size 0, so every item collected in existing is removed below.
            val size = buttons?.size ?: 0
            val existing = container.children.mapNotNull(AccessorFunction(17.toByte()) as (View) -> SelfMineButton?).toList()
            val existingSize = existing.size
            // Mode 4 gives 0.25 - 0.0001 = 0.2499 per child, so four children total 0.9996 and
            // stay just under a full row.
            val flexBasis = 1.0f / binder.entranceButtonMode - 0.0001f
            val childCount = container.childCount
            // Every child, buttons or not, gets the new basis when it differs; reassigning
            // layoutParams makes the view apply the change.
            for (i in 0 until childCount) {
                val childAt = container.getChildAt(i)
                if ((childAt.layoutParams as FlexboxLayout.LayoutParams).flexBasisPercent != flexBasis) {
                    val layoutParams = childAt.layoutParams as FlexboxLayout.LayoutParams
                    layoutParams.flexBasisPercent = flexBasis
                    childAt.layoutParams = layoutParams
                }
            }
            // Missing buttons are appended with WRAP_CONTENT width (-2), the binder's height and
            // top margin, and the same flex basis.
            if (existingSize < size) {
                for (i in 0 until size - existingSize) {
                    val layoutParams = FlexboxLayout.LayoutParams(-2, binder.entranceButtonHeight)
                    layoutParams.topMargin = binder.entranceButtonMargin
                    layoutParams.flexBasisPercent = flexBasis
                    container.addView(SelfMineButton(binding.root.context), layoutParams)
                }
            } else if (existingSize > size) {
                // Surplus buttons are taken from the front of existing: with 5 existing and 3
                // entries, the first 2 are removed.
                for (button in existing.take(existingSize - size)) {
                    container.removeView(button)
                }
            }
            // Re-read after the additions and removals. The sequence is lazy, so each elementAt
            // walks the children from the start.
            val sequence = container.children.mapNotNull(AccessorFunction(18.toByte()) as (View) -> SelfMineButton?)
            // Binding by index relies on the reconciliation above having left at least as many
            // buttons as entries.
            buttons?.forEachIndexed { index, info ->
                val button = sequence.elementAt(index)
                button.titleView.text = info.title
                button.iconView.setImageURI(info.iconUrl)
                button.setOnClickListener(ClickHandler(binder, info, 12.toByte()))
            }
            Unit
        }
        // Same reconciliation as branch 27 for the other-buttons layout, with equal top and bottom
        // margins and a night-mode choice of icon.
        28.toByte() -> {
            val buttons = receiver as List<SelfSpecialButtonInfo>?
            val binder = state as ProfileMeOthersButtonBinder
            val binding = p1 as IncludeSelfOtherButtonLayoutBinding
            val container = binding.flexLayout
            // Night mode is read once per bind and applies to every button in this pass.
            val isInNightMode = DimenUtils.isInNightMode(binding.root.resources)
            val size = buttons?.size ?: 0
            val existing = container.children.mapNotNull(AccessorFunction(19.toByte()) as (View) -> SelfOtherButton?).toList()
            val existingSize = existing.size
            val flexBasis = 1.0f / binder.othersButtonMode - 0.0001f
            val childCount = container.childCount
            for (i in 0 until childCount) {
                val childAt = container.getChildAt(i)
                if ((childAt.layoutParams as FlexboxLayout.LayoutParams).flexBasisPercent != flexBasis) {
                    val layoutParams = childAt.layoutParams as FlexboxLayout.LayoutParams
                    layoutParams.flexBasisPercent = flexBasis
                    childAt.layoutParams = layoutParams
                }
            }
            if (existingSize < size) {
                for (i in 0 until size - existingSize) {
                    val layoutParams = FlexboxLayout.LayoutParams(-2, binder.othersButtonHeight)
                    layoutParams.topMargin = binder.othersButtonMargin
                    layoutParams.bottomMargin = layoutParams.topMargin
                    layoutParams.flexBasisPercent = flexBasis
                    container.addView(SelfOtherButton(container.context), layoutParams)
                }
            } else if (existingSize > size) {
                for (button in existing.take(existingSize - size)) {
                    container.removeView(button)
                }
            }
            val sequence = container.children.mapNotNull(AccessorFunction(20.toByte()) as (View) -> SelfOtherButton?)
            buttons?.forEachIndexed { index, info ->
                val button = sequence.elementAt(index)
                val iconView = button.iconView
                button.titleView.text = info.title
                var iconUrl = info.iconDarkUrl
                // The dark URL is used only in night mode and when it is non-empty. For example,
                // night mode with an empty iconDarkUrl falls back to iconUrl, and day mode always
                // uses iconUrl.
                if (!isInNightMode || iconUrl.isNullOrEmpty()) {
                    iconUrl = info.iconUrl
                }
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                val iconSize = button.iconSize
                // The decode is resized to a square of the button's iconSize on both sides.
                requestBuilder.setResizeOptions(ResizeOptions(iconSize, iconSize))
                val request = requestBuilder.build()
                val controllerBuilder = AppConfigHolder.getSettings()
                // Giving the builder the view's current controller lets the new request reuse it
                // instead of building a fresh one for every bind.
                controllerBuilder.setOldController(iconView.controller)
                controllerBuilder.setImageRequest(request)
                iconView.controller = controllerBuilder.build()
                button.setOnClickListener(ClickHandler(binder, info, 13.toByte()))
            }
            Unit
        }
        else -> {
            // Default branch: applies window insets to the profile toolbar and tells the toolbar
            // model the new offset.
            val insets = receiver as Insets
            val binder = state as ProfileMeToolbarBinder
            val binding = p1 as IncludeSelfToolbar2Binding
            val toolbarLayout = binding.toolbarLayout
            // Horizontal padding is DimenUtils.dp(20) plus the side inset, the top padding is the
            // top inset, and the existing bottom padding is kept.
            toolbarLayout.setPadding(DimenUtils.dp(20) + insets.left, insets.top, DimenUtils.dp(20) + insets.right, toolbarLayout.paddingBottom)
            val toolbarBackground = binding.toolbarBackground
            // The background gets the raw insets without the extra horizontal padding, so it
            // reaches the screen edges the insets allow.
            toolbarBackground.setPadding(insets.left, insets.top, insets.right, toolbarBackground.paddingBottom)
            // The offset is the toolbar height plus the top inset. For example, if dp(48) is 144
            // px and the top inset is 63 px, the offset is 207 px.
            binder.toolbarModel.updateOffset(DimenUtils.dp(48) + insets.top)
            Unit
        }
    }
}

/*
 * Runs one of many screen-specific click actions, chosen by a byte key fixed when the listener is
 * built. On each click, onClick casts clickProvider and payload to the types its branch expects.
 * It then forwards them to a callback, a DeepLinkRouter route, a dialog or a change of view state.
 * Several branches check AuthStore first and send guests to a landing screen or a login callback.
 * The key, provider and payload must be built as a matching set, and any byte without a named
 * constant falls through to the audio toggle branch.
 */
package unnamed

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailRepository
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexCardGivingAdapter
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayAdapter
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexGivingUserAdapter
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StorySubscriptionChildAdGMViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryWaterfallAdGMViewHolder
import com.velvoto.crucio.feature.index2.adapter.subscribe.Index2RecommendFollowViewHolder
import com.velvoto.crucio.feature.index2.adapter.subscribe.Index2SubscribeRecommendAdapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.login.recommend.adapter.LandingRecommendUserAdapter
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment
import com.velvoto.crucio.feature.profile.relation.role.adapter.FollowRolePageAdapter
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog
import li.etc.unicorn.events.UniExEvent

/**
 * Click listener shared by many screens; [key] selects which action runs,
 * [clickProvider] and [payload] carry the objects that action needs.
 */
class MultiTypeClickListener(clickProvider: Any?, payload: Any?, key: Byte) : View.OnClickListener {

    @JvmField
    val key: Byte = key

    /**
     * Its expected type depends on key; a value of another type makes the branch's cast throw
     * ClassCastException, and a non-null cast also throws on null.
     */
    @JvmField
    val clickProvider: Any? = clickProvider

    @JvmField
    val payload: Any? = payload

    /**
     * Forwards params as clickProvider, so it suits branches that cast the provider to
     * ParamsBuilder (keys 13 and 14).
     */
    constructor(
        params: ParamsBuilder,
        holder: RecyclerView.ViewHolder,
        payload: Any?,
        key: Byte
    ) : this(params, payload, key)

    /**
     * Stores callback as payload, which matches the keys 19 and 20 branches that cast payload to
     * SlotClickCallback.
     */
    constructor(
        clickProvider: Any?,
        callback: SlotClickCallback,
        holder: RecyclerView.ViewHolder,
        key: Byte
    ) : this(clickProvider, callback, key)

    /**
     * Each branch casts the two stored objects before use, so the first mismatch throws before any
     * action runs; nothing is cached between clicks.
     */
    override fun onClick(v: View) {
        when (key) {
            JUMP_LINK_KEY -> {
                val click = clickProvider as MultiActionFunction
                // Nullable cast, so a null payload reaches the function as null instead of
                // throwing.
                val text = payload as String?
                click.invoke(text)
            }
            SWITCH_TOOL_BAR_KEY -> {
                val provider = clickProvider as DiscussEditorActivity
                val ivEmojiEmotionIndicator = payload as AppCompatImageView
                val panel = provider.binding.toolBarPanel
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden and becomes
                // VISIBLE.
                panel.visibility = if (provider.binding.toolBarPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // Read after the toggle, so the indicator is selected exactly when the panel is
                // now shown; for example, VISIBLE becomes GONE and the indicator is cleared.
                ivEmojiEmotionIndicator.isSelected = provider.binding.toolBarPanel.visibility == View.VISIBLE
            }
            UNBIND_KEY -> {
                val provider = clickProvider as ViewHolderCallbacks?
                val bean = payload as RoleBean
                // A null provider or a null onUnbind makes this a no-op.
                provider?.onUnbind?.invoke(bean.uuid)
            }
            RECYCLE_KEY -> {
                val provider = clickProvider as ViewHolderCallbacks?
                val collection = payload as DiscussComposite
                provider?.onRecycle?.invoke(collection)
            }
            ADD_STAR_KEY -> {
                val clickProvider = clickProvider as ((String, Boolean) -> Unit)?
                val bean = payload as DiscussBean
                // Passes the liked flag as it stands at click time, so the receiver sees the state
                // before any toggle it performs.
                clickProvider?.invoke(bean.uuid, bean.liked)
            }
            CLICK_EXCHANGE_KEY -> {
                val price = clickProvider as MilerexCardGivingAdapter
                val exchangeBean = payload as MilerexProductBean
                // Only the product uuid is sent, not the bean, and nothing happens while callback
                // is null.
                price.callback?.invoke(exchangeBean.uuid)
            }
            READ_COLLECTION_KEY -> {
                val callback = clickProvider as MultiActionFunction?
                val it = payload as Collection2Bean
                callback?.invoke(it)
            }
            CLICK_ITEM_KEY -> {
                val call = clickProvider as MilerexDetailPayAdapter
                val detail = payload as MilerexProductBean
                // Unlike key 5, this hands the whole product bean to the adapter's selection
                // callback.
                call.selectedCallback?.invoke(detail)
            }
            PRIVACY_BUY_KEY -> {
                val owner = clickProvider as MilerexDetailPaymentComponent
                val repository = payload as MilerexDetailRepository
                // Copies the repository's join info before the highlight, so the price texts read the
                // new selection.
                owner.cachedProduct = repository.joinInfo
                owner.setHighlighted(true)
                val adapter = owner.payAdapter
                // The selection is cleared, then every row is redrawn without a selected entry.
                adapter.selectedUuid = null
                adapter.refreshItems()
            }
            CLICK_AVATAR_KEY -> {
                val clickListener = clickProvider as MilerexGivingUserAdapter
                val user = payload as UserBean
                clickListener.onAvatarClick?.invoke(user)
            }
            ITEM_CLICK_KEY -> {
                val callback = clickProvider as MultiActionFunction?
                val bean = payload as UserBean
                callback?.invoke(bean)
            }
            FOLLOW_CLICK_ID -> {
                val adapter = clickProvider as FollowRolePageAdapter
                val item = payload as RoleBean
                // Cast to the fragment holder type, so the adapter's listener must be that holder
                // for this key.
                val listener = adapter.clickListener as FollowRolePageFragment.FragmentHolder
                val roleUuid = item.uuid
                // Opens the detail screen by uuid, using the fragment's context; requireContext
                // throws if the fragment is detached.
                RoleDetail2Fragment.launch(listener.fragment.requireContext(), null, roleUuid, false)
            }
            HANDLE_CLICK_KEY -> {
                val deeplink = clickProvider as DeeplinkBean
                val bottomDialog = payload as HomeOpSlotDialog
                // A guest hitting a login-only link is sent to the landing screen with the url as
                // the redirect target, and the dialog stays open on this path.
                if (deeplink.loginRequired && !AuthStore.instance.isLoggedIn) {
                    val args = LandingActivity.buildIntent(
                        bottomDialog.requireContext(),
                        "redirect_object",
                        bundleUrl = deeplink.url
                    )
                    bottomDialog.activityLauncher.launch(args)
                } else {
                    val uri = deeplink.url
                    // A null or empty url skips routing, but the dialog below is still dismissed.
                    if (!uri.isNullOrEmpty()) {
                        DeepLinkRouter.route(bottomDialog.requireActivity(), Uri.parse(uri))
                    }
                    // The state-loss variant avoids the IllegalStateException a plain dismiss
                    // raises after the host has saved its state.
                    bottomDialog.dismissAllowingStateLoss()
                }
            }
            ITEM_CLICK_ID -> {
                val initData = clickProvider as ParamsBuilder
                val data = payload as FeedItem4.AiCharacterModel
                // Tracking runs before dispatch, and keys 13 and 14 differ only in taking the
                // character from the feed model or from the bean directly.
                ProfileNavigator.track(initData)
                val entrance = v.context
                DispatchHelper.dispatch(entrance, data.aiCharacter, false)
            }
            LOGIN_REQUIRED_KEY -> {
                val initData = clickProvider as ParamsBuilder
                val bean = payload as AiCharacterBean
                ProfileNavigator.track(initData)
                val entrance = v.context
                DispatchHelper.dispatch(entrance, bean, false)
            }
            FOLLOW_CLICK_ACTION -> {
                val clickListener = clickProvider as Index2RecommendFollowViewHolder
                val story = payload as StoryComposite
                // Nothing happens when the holder has no listener.
                clickListener.listener?.onStoryClick(story)
            }
            CLOSE_ICON_KEY -> {
                val holder = clickProvider as Index2StorySubscriptionChildAdGMViewHolder
                val action = payload as Index2AdapterRefreshAction
                val context = holder.binding.root.context
                // The activity is looked up from the item view's context, which may be a wrapper;
                // the refresh action is given to the dialog as its callback.
                AdCloseAlertDialog.show(UiHelper.findActivity(context), action as () -> Unit)
            }
            CLOSE_WATERFALL_ICON_KEY -> {
                val holder = clickProvider as Index2StoryWaterfallAdGMViewHolder
                val action = payload as Index2AdapterRefreshAction
                val context = holder.binding.root.context
                // Same flow as key 16, for the waterfall ad holder.
                AdCloseAlertDialog.show(UiHelper.findActivity(context), action as () -> Unit)
            }
            FOLLOW_CLICK -> {
                val adapter = clickProvider as Index2SubscribeRecommendAdapter
                val uuid = payload as FeedItem5.Recommend
                adapter.listener?.onUserClick(uuid.user)
            }
            UNIT_CLICK_ID -> {
                val uriAction = clickProvider as IndexEntrance
                val dispatcher = payload as SlotClickCallback
                val url = uriAction.action
                // An empty action ends here, before tracking, so no event is finished and nothing
                // opens.
                if (url.isNotEmpty()) {
                    UniExEvent.finishTrack()
                    if (uriAction.loginRequired && !AuthStore.instance.isLoggedIn) {
                        // Guests on a login-only entrance get the url handed to the callback
                        // instead of being routed.
                        dispatcher.onLoginRequired(url)
                    } else {
                        val context = v.context
                        DeepLinkRouter.route(context, Uri.parse(url))
                    }
                }
            }
            TOPIC_CLICK_ID -> {
                val topic = clickProvider as TopicBean
                val dispatcher = payload as SlotClickCallback
                val uri = topic.bannerAction
                // The banner's own link wins only when the flag is set and a banner action exists;
                // otherwise the topic page is built from the uuid.
                if (topic.jumpBannerAction && uri != null) {
                    val uriStr = uri.url
                    // Unlike key 19, the banner url is not checked for emptiness before routing or
                    // the login callback.
                    if (uri.loginRequired && !AuthStore.instance.isLoggedIn) {
                        dispatcher.onLoginRequired(uriStr)
                    } else {
                        val context = v.context
                        DeepLinkRouter.route(context, Uri.parse(uriStr))
                    }
                } else {
                    val context = v.context
                    val topicUuid = topic.uuid
                    val builder = Uri.Builder()
                    builder.scheme("crucio")
                    builder.encodedAuthority("topic")
                    if (!topicUuid.isNullOrEmpty()) {
                        // appendEncodedPath adds the uuid without escaping it, so it is inserted
                        // into the path exactly as stored.
                        builder.appendEncodedPath(topicUuid)
                    }
                    val url = builder.build().toString()
                    DeepLinkRouter.route(context, Uri.parse(url))
                }
            }
            JUMP_ARROW_KEY -> {
                val adapter = clickProvider as LandingRecommendUserAdapter
                val singleItem = payload as RecommendUserModel
                // The adapter's select function gets the user, not the wrapping model.
                adapter.selectClick.invoke(singleItem.user)
            }
            LB_BUTTON_KEY -> {
                val composite = clickProvider as LeaderBoardPageFragment.ClickCallback
                val rankUrl = payload as AiCharacterBean
                // Opens chat with the character from the fragment's context, which must still be
                // attached.
                AiChatLauncher.openChat(composite.fragment.requireContext(), rankUrl)
            }
            FOLLOW_ACTION_KEY -> {
                val holder = clickProvider as LeaderBoardPageFragment.ClickCallback
                val book = payload as StoryComposite
                val collection = book.collection
                val fragment = holder.fragment
                // Logged-in users get the pay dialog on the parent fragment manager; guests are
                // sent to the landing screen.
                if (AuthStore.instance.isLoggedIn) {
                    DialogUtil.showDialog(
                        PayCollection2Fragment.newInstance(
                            collection.uuid,
                            collection,
                            null,
                            "pay_month_ticket"
                        ),
                        PayCollection2Fragment::class.java,
                        fragment.parentFragmentManager
                    )
                } else {
                    LandingActivity.start(fragment.requireContext())
                }
            }
            SWITCH_KEY -> {
                val view = clickProvider as LeaderBoardPageFragment
                val tabs = payload as Array<AppCompatImageView>
                val repository = view.repository
                // Requests the other of the two tabs: index 1 yields 0 and index 0 yields 1, and
                // any other stored index also yields 1.
                val tab = if (view.repository.selectedIndex == 0) 1 else 0

                // When selectTab returns false nothing below runs, so page, icons and indicator
                // stay as they were.
                if (repository.selectTab(tab)) {
                    view.refreshList()
                    for ((index, iv) in tabs.withIndex()) {
                        // Icon positions follow tab indexes, so the icon at 0 is selected only
                        // when tab 0 is now active.
                        iv.isSelected = index == view.repository.selectedIndex
                    }

                    // Must start before the layout params change below so the indicator's move is
                    // animated over 200 ms, not applied at once.
                    TransitionManager.beginDelayedTransition(
                        view.binding.toolbarLayout.genderIndicator, AutoTransition().apply {
                            setDuration(200L)
                        }
                    )

                    val indicator = view.binding.toolbarLayout.genderThumb
                    val params = indicator.layoutParams as FrameLayout.LayoutParams
                    params.gravity = if (view.repository.selectedIndex == 0) Gravity.LEFT else Gravity.RIGHT
                    // Reassigning the params is what applies the new gravity; changing the field
                    // alone does not request a new layout.
                    indicator.layoutParams = params
                    view.updateAppbar()
                }
            }
            RANK_BUTTON_KEY -> {
                val value = clickProvider as ((String) -> Unit)?
                val lb = payload as CollectionLeaderboardInfoBean
                // Passes only the leaderboard uuid, and a null lambda makes this a no-op.
                value?.invoke(lb.leaderboardUuid)
            }
            FOOTER_CLICK_KEY -> {
                // The only (ViewGroup, View) click lambda in MaterialTimePicker (javap).
                callLibraryLambda("com.google.android.material.timepicker.MaterialTimePicker", "lambda\$onCreateView\$0",
                    clickProvider as MaterialTimePicker,
                    payload as ViewGroup,
                    v
                )
            }
            ACTION_KEY -> {
                val res = clickProvider as CompositeProvider
                val item = payload as ChatMessage2.ActionMessage
                val context = v.context
                // A missing action uri is the bean's empty default and is passed on, not skipped.
                val url = item.message.action.uri
                // Routes with the view's context, so the target opens from whatever screen holds
                // the clicked view.
                DeepLinkRouter.route(context, Uri.parse(url))
            }
            ITEM_ID_KEY -> {
                val loginManager = clickProvider as CompositeProvider
                val aiCharacterBean = payload as AiCharacterBean
                val context = v.context
                // The provider, context and character are all handed to dispatchDefault, which
                // decides what to open.
                DispatchHelper.dispatchDefault(loginManager, context, aiCharacterBean)
            }
            else -> {
                // Reached by every key without a branch above, so an unexpected byte lands here
                // and fails at this cast unless it holds audio data.
                val mediaPlayer = clickProvider as AudioBean
                val item = payload as ChatMessage2.AudioMessage
                val url = mediaPlayer.url
                // An audio bean with a null or empty url does nothing on click.
                if (!url.isNullOrEmpty()) {
                    // The message uuid is used as the toggle id, so a second click on the same
                    // message passes the same id again.
                    SimpleAudioPlayer.toggle(
                        item.message.uuid,
                        Uri.parse(url),
                        null,
                        null,
                        1.0f
                    )
                }
            }
        }
    }

    /**
     * Values run from 0 to 28 without gaps, each matching one branch in onClick. Being private,
     * they cannot be named from outside this class, so callers pass the raw byte. Changing a value
     * therefore moves existing callers to a different branch.
     */
    companion object {
        private const val JUMP_LINK_KEY: Byte = 0
        private const val SWITCH_TOOL_BAR_KEY: Byte = 1
        private const val UNBIND_KEY: Byte = 2
        private const val RECYCLE_KEY: Byte = 3
        private const val ADD_STAR_KEY: Byte = 4
        private const val CLICK_EXCHANGE_KEY: Byte = 5
        private const val READ_COLLECTION_KEY: Byte = 6
        private const val CLICK_ITEM_KEY: Byte = 7
        private const val PRIVACY_BUY_KEY: Byte = 8
        private const val CLICK_AVATAR_KEY: Byte = 9
        private const val ITEM_CLICK_KEY: Byte = 10
        private const val FOLLOW_CLICK_ID: Byte = 11
        private const val HANDLE_CLICK_KEY: Byte = 12
        private const val ITEM_CLICK_ID: Byte = 13
        private const val LOGIN_REQUIRED_KEY: Byte = 14
        private const val FOLLOW_CLICK_ACTION: Byte = 15
        private const val CLOSE_ICON_KEY: Byte = 16
        private const val CLOSE_WATERFALL_ICON_KEY: Byte = 17
        private const val FOLLOW_CLICK: Byte = 18
        private const val UNIT_CLICK_ID: Byte = 19
        private const val TOPIC_CLICK_ID: Byte = 20
        private const val JUMP_ARROW_KEY: Byte = 21
        private const val LB_BUTTON_KEY: Byte = 22
        private const val FOLLOW_ACTION_KEY: Byte = 23
        private const val SWITCH_KEY: Byte = 24
        private const val RANK_BUTTON_KEY: Byte = 25
        private const val FOOTER_CLICK_KEY: Byte = 26
        private const val ACTION_KEY: Byte = 27
        private const val ITEM_ID_KEY: Byte = 28
    }
}

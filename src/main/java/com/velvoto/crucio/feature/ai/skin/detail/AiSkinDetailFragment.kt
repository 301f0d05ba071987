/*
 * Shows the detail page for one AI skin, with a looping video or cover image, its name, publish
 * date, price, a like button, and sale, buy or use buttons. `repository` holds the page state: it
 * is built from the fragment arguments in onCreate, can be restored from saved state, and is read
 * by every bind method. The bind methods are internal so that helper listeners and collectors can
 * redraw parts of the page after an action. The single ExoPlayer lives from onCreate to onDestroy,
 * while its listener follows the view and is removed in onDestroyView. Dialog results,
 * activity-wide used-skin events and a sync view model all feed back into these bindings.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.feature.ai.skin.detail.toggleSkin as toggleSkinCoroutine
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import unnamed.CharacterSkin
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import com.velvoto.crucio.databinding.FragmentAiSkinDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.AiSkinBean
import unnamed.CacheManagerHolder
import unnamed.FragmentResultCallback
import unnamed.JsonHolder
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.MultiActionClickListener2
import unnamed.PlayerFactory
import unnamed.SimpleEmptyViewProvider
import com.velvoto.crucio.feature.ai.skin.detail.SkinActionClickListener
import unnamed.InsetsPaddingHandler
import unnamed.darkStyle
import unnamed.dp
import unnamed.ViewUtils2.setDebouncedClickListener
import unnamed.setInsetsListener
import app.util2.viewBinding
import java.util.Date
import java.util.Locale
import com.velvoto.crucio.ui.ai.skin.detail.AiSkinDetailRepository
import unnamed.AiSkinDetailClickListener
import app.util3.formatDate
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils

class AiSkinDetailFragment : BaseLazyFetchFragment(R.layout.fragment_ai_skin_detail) {

    /**
     * Resolved against the fragment's view, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    val binding by viewBinding(FragmentAiSkinDetailBinding::bind)
    internal val placeholderHelper = LoadingStateController(SimpleEmptyViewProvider(this, 13))
    /**
     * Scoped to the activity, so used-skin events are shared with other fragments in that
     * activity, whereas the sync view model below belongs to this fragment alone.
     */
    private val usedActionViewModel by viewModels<AiSkinUsedActionViewModel>(ownerProducer = { requireActivity() })
    private val syncViewModel by viewModels<AiSkinUpdateSyncViewModel>(ownerProducer = { this })

    /**
     * Assigned in onCreate and released only in onDestroy, so the same player survives view
     * recreation and is reattached to each new playerView.
     */
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Kept so that onDestroyView can detach exactly the listener added in onViewCreated; the
     * player outlives the view and would otherwise keep calling into a dead binding.
     */
    private var playerListener: Player.Listener? = null
    private var needsInitialFetch = true
    lateinit var repository: AiSkinDetailRepository
    private var skinLoaded = false

    /**
     * The running skin use or buy coroutine; toggleSkin checks it so that taps made while it is
     * active start nothing new.
     */
    var toggleJob: Job? = null
    var loadJob: Job? = null

    /** The info card flip (AiSkinDetailClickListener): a flip is running / the info side is shown. */
    @JvmField var isAnimating = false
    var flipped = false

    override fun createDataHelper(): LazyLoadController {
        return LazyLoadController(FetchDataAction(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = AiSkinDetailRepository(requireArguments())

        // Registering the repository lets it contribute its state when the fragment saves.
        // Consuming the key returns the bundle left by a previous instance, or null on first
        // creation.
        savedStateRegistry.registerSavedStateProvider("AiSkinDetailRepository.provider_saved", repository)
        val bundle = savedStateRegistry.consumeRestoredStateForKey("AiSkinDetailRepository.provider_saved")
        if (bundle != null) {
            val json = bundle.getString("bundle_json")
            // A missing or empty JSON string leaves the skin the repository built from the
            // arguments. Otherwise the decoded AiSkinBean replaces it, so the restored skin is
            // shown at once.
            if (!json.isNullOrEmpty()) {
                repository.skin = JsonHolder.json.decodeFromString<AiSkinBean>(json)
            }
        }

        // Uses the application context, so the long-lived player holds no reference to the
        // activity.
        exoPlayer = PlayerFactory.createCachedMkvPlayer(requireContext().applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cache entry keyed by this skin's uuid before the player is released.
        CacheManagerHolder.get().cacheMap.remove(repository.uuid)
        exoPlayer.release()
    }

    override fun onDestroyView() {
        playerListener?.let { exoPlayer.removeListener(it) }
        playerListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps the video running only while the fragment is resumed.
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.darkStyle(),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        // Edge-to-edge drawing puts content under the system bars, so the insets handler pads the
        // root instead.
        binding.root.setInsetsListener(InsetsPaddingHandler(this, 17))

        binding.editView.setOnClickListener(
            SkinActionClickListener(this, 3)
        )

        binding.closeView.setOnClickListener(
            SkinActionClickListener(this, 4)
        )

        val emptyViewConfig = binding.emptyView.Config()
        val fetchAction = FetchDataAction(this, 1)
        // The reconnect button on the empty view re-runs the fetch. bindDataSource then lets
        // placeholderHelper drive the empty view's loading and error states.
        binding.emptyView.setReconnectClickListener(fetchAction)
        emptyViewConfig.bindDataSource(placeholderHelper)

        // A large camera distance flattens the perspective when the view is rotated in 3D for the
        // flip; infoLayout gets the same value.
        binding.contentView.cameraDistance = 1000000f

        binding.playerView.setPlayer(exoPlayer)
        // Loops the single video item for as long as it is set.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        playerListener = InitViewsPlayerListener(this).also { exoPlayer.addListener(it) }

        binding.infoLayout.cameraDistance = 1000000f

        binding.flipView.setOnClickListener(
            SkinActionClickListener(this, 5)
        )

        binding.likeLayout.setDebouncedClickListener(
            AiSkinDetailCallback(this, 0)
        )

        // Tied to viewLifecycleOwner, so this listener is dropped with the view. The
        // purchase-dialog listener below is tied to the fragment and so stays registered across
        // view recreation.
        parentFragmentManager.setFragmentResultListener(
            "AiSkinPriceInputDialog.Key",
            viewLifecycleOwner,
            SaleResultListener(this)
        )

        parentFragmentManager.setFragmentResultListener(
            "BuyXygFragmentDialog.Key",
            this,
            FragmentResultCallback(this, 7)
        )

        // Each event is cast to CharacterSkin before it is handled.
        ActionObserverViewModel.observe(usedActionViewModel, viewLifecycleOwner) { handleCharacterSkin(it as CharacterSkin) }

        syncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { InitViewModelsAction(this)(it) }
    }

    /**
     * The video is only reset when its URI differs from the current media item, so rebinding the
     * same skin does not restart playback. Without a video, the label is hidden and the player is
     * stopped and cleared so that a previous video stops. A null image URL becomes Uri.EMPTY.
     */
    internal fun bindVideoAndCover(aiSkinDetailRepository: AiSkinDetailRepository) {
        val videoBean = aiSkinDetailRepository.video
        val aiSkinBean = aiSkinDetailRepository.skin

        if (videoBean != null) {
            binding.labelView.visibility = View.VISIBLE

            val uri = videoBean.getPlayableUrl().toUri()
            val currentUri = exoPlayer.currentMediaItem?.localConfiguration?.uri
            if (currentUri != uri) {
                exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                exoPlayer.prepare()
                exoPlayer.play()
            }
        } else {
            binding.labelView.visibility = View.GONE
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
        }

        val imageUri = ApiUrl.Image.buildUrlOn(aiSkinBean.imageUuid, 400.dp)?.toUri() ?: Uri.EMPTY
        val previewImageUri =
            ApiUrl.Image.buildUrl(200.dp, aiSkinBean.imageUuid, ApiUrl.Image.format)?.toUri() ?: Uri.EMPTY

        binding.coverView.setImageURI(imageUri)
        // The background loads a 200dp preview through the dominant-colour postprocessor, while
        // the cover loads at 400dp.
        binding.backgroundView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(previewImageUri).apply {
                setPostprocessor(DominantColorHelper.createConfig())
            }.build()
        )
    }

    internal fun bindSkinInfo(aiSkinDetailRepository: AiSkinDetailRepository) {
        val aiSkinBean = aiSkinDetailRepository.skin

        binding.nameView.text = aiSkinBean.name
        binding.descView.text = aiSkinBean.desc

        // Treated as epoch milliseconds by Date. A null value leaves the time text empty.
        val publishTimestamp = aiSkinBean.publishTimestamp
        if (publishTimestamp != null) {
            val date = Date(publishTimestamp)
            val locale = Locale.getDefault()
            // The pattern is chosen by the default locale's language: Chinese gets a
            // year-month-day pattern with Chinese unit characters, and every other language gets
            // "MMM dd, yyyy".
            val dateText = if (locale.language == Locale.CHINESE.language) {
                date.formatDate("yyyy年MM月dd日", locale)
            } else {
                date.formatDate("MMM dd, yyyy", locale)
            }
            binding.timeView.text = "发售日期：$dateText"
        } else {
            binding.timeView.text = ""
        }
    }

    internal fun bindPriceView(aiSkinDetailRepository: AiSkinDetailRepository) {
        // A skin with a publish time shows its xygPrice next to the balance icon. Otherwise the
        // icon is cleared with 0 and a text label replaces the number.
        if (aiSkinDetailRepository.skin.hasPublishTime()) {
            binding.priceView.setIcon(R.drawable.ic_balance_xyg_20)
            binding.priceView.text = aiSkinDetailRepository.skin.xygPrice.toString()
        } else {
            binding.priceView.setIcon(0)
            binding.priceView.text = "未公开"
        }

        // A non-empty price string shows tipView and hands the text to its click action; an empty
        // string hides it.
        val tip = aiSkinDetailRepository.price
        if (tip.isNotEmpty()) {
            binding.tipView.visibility = View.VISIBLE
            binding.tipView.setOnClickListener(MultiActionClickListener2(this, tip, 19))
        } else {
            binding.tipView.visibility = View.GONE
        }
    }

    internal fun bindLikeButton(aiSkinBean: AiSkinBean, animate: Boolean) {
        // A null like flag counts as not liked and a null count as 0. A count of 0 shows the label
        // text instead of "0".
        val isLiked = aiSkinBean.isLiked ?: false
        val likeCount = aiSkinBean.likeCount ?: 0L
        binding.likeCountView.apply {
            text = if (likeCount > 0) likeCount.toString() else "点赞"
            isActivated = isLiked
        }

        // The animation plays only when animate is set and the skin is liked; unliking, or a plain
        // rebind, just sets the state.
        if (animate && isLiked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.setLiked(isLiked)
        }
    }

    internal fun bindPurchaseButtons(aiSkinDetailRepository: AiSkinDetailRepository) {
        // Only the skin's owner sees saleView: "stop sale", activated, if it has a publish time,
        // and "public sale" otherwise.
        val isSaleAvailable = aiSkinDetailRepository.isOwnSkin()

        if (isSaleAvailable) {
            binding.saleView.visibility = View.VISIBLE
            if (aiSkinDetailRepository.skin.hasPublishTime()) {
                binding.saleView.text = "停止发售"
                binding.saleView.isActivated = true
                binding.saleView.setOnClickListener(
                    AiSkinDetailClickListener(this, 1)
                )
            } else {
                binding.saleView.text = "公开发售"
                binding.saleView.isActivated = false
                binding.saleView.setOnClickListener(
                    MultiActionClickListener2(aiSkinDetailRepository, this, 20)
                )
            }
        } else {
            binding.saleView.visibility = View.GONE
        }

        binding.actionView.visibility = View.VISIBLE
        val hasPurchased = aiSkinDetailRepository.hasPurchased

        // There are three cases. Not purchased and not owned shows "buy". Otherwise, if this
        // skin's uuid equals the current aiSkin's uuid, the button shows "restore default".
        // Anything else shows "use". An owned but unpurchased skin therefore never shows "buy".
        if (!hasPurchased && !isSaleAvailable) {
            binding.actionView.text = "购买皮肤"
            binding.actionView.isActivated = false
            binding.actionView.setOnClickListener(
                AiSkinDetailClickListener(this, 0)
            )
        } else if (aiSkinDetailRepository.uuid == aiSkinDetailRepository.aiSkin?.uuid) {
            binding.actionView.text = "恢复默认"
            binding.actionView.isActivated = true
            binding.actionView.setOnClickListener(
                SkinActionClickListener(this, 0)
            )
        } else {
            binding.actionView.text = "使用皮肤"
            binding.actionView.isActivated = false
            binding.actionView.setOnClickListener(
                SkinActionClickListener(this, 1)
            )
        }
    }

    /** A failed detail load: the content stays hidden and the error page shows the message. */
    fun showLoadError(message: String) {
        binding.contentLayout.visibility = View.GONE
        placeholderHelper.showError(message)
    }

    /** A failed start of sale: the message is toasted and the loading dialog closed. */
    fun onSaleFailed(message: String) {
        ToastUtils.showToast(message)
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }

    /** A failed stop of sale: the same toast and dialog dismissal. */
    fun onStopSaleFailed(message: String) {
        ToastUtils.showToast(message)
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }

    /** A failed skin use or purchase: the same toast and dialog dismissal. */
    fun onSkinResult(message: String) {
        ToastUtils.showToast(message)
        LoadingDialogFragment.dismiss(parentFragmentManager)
    }

    fun toggleSkin(shouldBuy: Boolean) {
        // Logged-out users are sent to the landing screen and no job is started.
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(requireContext())
            return
        }

        val toggleJob = toggleJob
        // A new job starts only when none exists or the previous one has finished. It runs in the
        // view's lifecycle scope, so it is cancelled with the view. The buttons are rebound once
        // the toggle coroutine returns.
        if (toggleJob == null || !toggleJob.isActive) {
            this.toggleJob = viewLifecycleOwner.lifecycleScope.launch {
                toggleSkinCoroutine(shouldBuy)
                bindPurchaseButtons(repository)
            }
        }
    }

    companion object {
        /**
         * Opens the host activity for this fragment with night-theme arguments. The uuid and the
         * addSkin flag travel under "bundle_uuid" and "bundle_create".
         */
        fun start(context: Context, uuid: String, addSkin: Boolean = false) {
            ActivityLauncher.launch(
                context,
                AiSkinDetailFragment::class.java.name,
                BaseActivity.createNightThemeArgs(),
                Bundle().apply {
                    putString("bundle_uuid", uuid)
                    putBoolean("bundle_create", addSkin)
                }
            )
        }
    }
}

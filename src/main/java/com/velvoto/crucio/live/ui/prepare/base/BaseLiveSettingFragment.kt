/*
 * Base screen for setting up a live stream: the user picks a title, a cover image and a
 * background, and each choice is stored in a repository that the subclass supplies. onCreate
 * builds that repository and restores its saved state before any view exists. onViewCreated then
 * applies window insets, wires the views, shows the stored values and loads the background
 * options. Cover and background picks share one CropHelper, and repository.description records
 * which one started the crop so the result callback knows where to store the uri. The submit
 * button tracks repository.isComplete and is rechecked whenever the title or cover changes.
 */
package com.velvoto.crucio.live.ui.prepare.base

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentBaseLiveSettingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.model.internal.LivePrepareBackground
import com.velvoto.crucio.live.model.internal.LivePrepareCover
import com.velvoto.crucio.live.ui.prepare.adapter.LiveBackgroundAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.MediaCropper
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropHelper
import unnamed.DimenUtils
import image.ImageUrls
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import platform.getScreenSize
import platform.setupSystemBars
import unnamed.viewBindings
import unnamed.ShapeDrawables
import unnamed.doOnApplyWindowInsets

/**
 * 直播设置页面的公共父类
 */
abstract class BaseLiveSettingFragment : BaseFragment(R.layout.fragment_base_live_setting) {
    val binding by viewBindings(FragmentBaseLiveSettingBinding::bind)

    /**
     * Pixel size for cover requests; 120×180 dp is the same 2:3 shape the cover crop produces.
     */
    val coverWidth = DimenUtils.dp2px(120)
    val coverHeight = DimenUtils.dp2px(180)

    /**
     * Assigned in onCreate; the adapter callback, crop callback and text watcher all read it, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: BaseLiveSettingRepository

    /**
     * Created on first access in initViews, on the main thread, so no lazy locking is used.
     */
    private val backgroundAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveBackgroundAdapter(object : LiveBackgroundAdapter.LiveBackgroundCallback {
            override fun onItemClick(position: Int) {
                // Marks the pending crop as a background so the cropHelper callback stores it as
                // LivePrepareBackground.Custom.
                repository.description = "live_background"
                cropHelper.startCrop(
                    CropConfig.CropConfigBuilder()
                        .aspectRatio(1, 2)
                        .maxSize(1000)
                        .build(),
                    MediaCropper.defaultConfig()
                )
            }

            // A preset picked in the list is stored directly, and the adapter is not notified back
            // of a choice it reported itself.
            override fun onBackgroundSelected(background: LivePrepareBackground) {
                repository.background = background
                bindBackgroundView()
            }
        })
    }

    /**
     * Sends the cropped uri to the cover or the background according to repository.description;
     * any other value drops the result.
     */
    val cropHelper = CropHelper(this) { uri ->
        if (repository.description == "live_cover") {
            repository.cover = LivePrepareCover.Local(uri)
            bindCover()
        } else if (repository.description == "live_background") {
            repository.background = LivePrepareBackground.Custom(uri)
            // Passes true so the adapter marks the new custom background as selected.
            bindBackgroundView(true)
        }
    }

    /**
     * Called once from onCreate with the fragment arguments.
     */
    abstract fun createRepository(bundle: Bundle?): BaseLiveSettingRepository

    private fun initViews() = binding.run {
        closeView.setOnClickListener {
            requireActivity().finish()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // A null editable gives an empty title, and surrounding spaces are removed before
                // storing.
                val title = editable?.trim()?.toString().orEmpty()
                repository.title = title
                submitButton.isEnabled = repository.isComplete
            }
        })

        // Mask is black at alpha 178 (0.7 × 255 = 178.5, truncated); it is shown only while a
        // cover exists.
        coverMaskView.background = ShapeDrawables.createRoundRect(ColorUtils.setAlphaComponent(Color.BLACK, (0.7f * 255).toInt()), 6, 80)
        coverLayout.setOnClickListener {
            repository.description = "live_cover"
            // A 2:3 crop capped at 1440, matching the coverWidth/coverHeight shape.
            cropHelper.startCrop(
                CropConfig.CropConfigBuilder()
                    .aspectRatio(2, 3)
                    .maxSize(1440)
                    .build(),
                MediaCropper.defaultConfig()
            )
        }

        backgroundRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(ItemSpaceDecoration(horizontal = DimenUtils.dp2px(12)))
            adapter = backgroundAdapter
        }

        submitButton.setOnClickListener {
            onSubmit()
        }
    }

    abstract fun onSubmit()

    private fun setupWindowInsets() {
        // Content is drawn behind the system bars, so the listener below pads for them by hand.
        requireActivity().window.setupSystemBars(fitSystemWindows = false)

        binding.root.doOnApplyWindowInsets { _, windowInsets ->

            val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.bottomSpaceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = navigationInsets.bottom
            }

            // Ignoring visibility keeps the close button clear of the status bar area even while
            // that bar is hidden.
            val statusInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            binding.closeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = statusInsets.top
            }

            // Runs on every inset dispatch, so showing or hiding the keyboard re-positions the
            // input area.
            adjustForIme(windowInsets)
        }
    }

    // 键盘遮挡输入框时，将输入区域整体上移
    fun adjustForIme(windowInsets: WindowInsetsCompat): Unit = binding.run {
        val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        val view = editText
        // Space between the editText bottom and the root bottom. Example: root 2000, editText
        // bottom 1500 gives 500; a 800 px keyboard gives offset -300, lifting the four views 300
        // px so the field sits just above the keyboard; a 400 px keyboard gives +100 and resets to
        // 0.
        val heightInLayout = root.height - view.bottom

        if (imeBottom > 0) {
            val offset = (heightInLayout - imeBottom).toFloat()
            if (offset < 0) {
                // Translation moves the views without relayout, so the margins set for insets stay
                // intact.
                tipTextView.translationY = offset
                coverLayout.translationY = offset
                editText.translationY = offset
                editTextTipView.translationY = offset
            } else {
                tipTextView.translationY = 0f
                coverLayout.translationY = 0f
                editText.translationY = 0f
                editTextTipView.translationY = 0f
            }
        } else {
            tipTextView.translationY = 0f
            coverLayout.translationY = 0f
            editText.translationY = 0f
            editTextTipView.translationY = 0f
        }
    }

    /**
     * Picks the image source in order: a local editable.imageUri decoded at screen size, then a
     * uuid URL built for screen width, else clears the view with Uri.EMPTY.
     */
    fun bindBackgroundView(notifyBackgroundAdapter: Boolean = false) = binding.run {
        val screenSize = requireContext().getScreenSize()
        val background = repository.background
        val backgroundUri = repository.editable.imageUri
        val backgroundUuid = repository.editable.imageUuid

        // Only callers whose change did not come from the adapter (crop result, refreshContent)
        // ask to sync its selection.
        if (notifyBackgroundAdapter) {
            backgroundAdapter.setSelectedBackground(background)
        }

        when {
            backgroundUri != null -> {
                val request = ImageRequestBuilder
                    .newBuilderWithSource(backgroundUri)
                    .setResizeOptions(ResizeOptions(screenSize.width, screenSize.height))
                    .build()
                backgroundImageView.setImageRequest(request)
            }

            !backgroundUuid.isNullOrEmpty() -> {
                backgroundImageView.setImageURI(ImageUrls.buildImageUrl(backgroundUuid, screenSize.width))
            }

            else -> {
                backgroundImageView.setImageURI(Uri.EMPTY)
            }
        }
    }

    fun bindCover() = binding.run {
        val cover = repository.cover
        val hasCover = cover != null

        // A cover change can complete or break the form, so the enabled state is recomputed here.
        submitButton.isEnabled = repository.isComplete
        coverMaskView.isVisible = hasCover
        coverSelectButton.isActivated = hasCover

        if (cover != null) {
            coverSelectButton.setText(R.string.create_common_dialog_button_edit)
            // Remote covers load from a URL sized to coverWidth; local crops are decoded at cover
            // size to limit memory.
            when (cover) {
                is LivePrepareCover.Remote -> {
                    coverImageView.setImageURI(ImageUrls.buildImageUrl(cover.imageUuid, coverWidth))
                }

                is LivePrepareCover.Local -> {
                    val request = ImageRequestBuilder
                        .newBuilderWithSource(cover.localCoverUri)
                        .setResizeOptions(ResizeOptions(coverWidth, coverHeight))
                        .build()
                    coverImageView.setImageRequest(request)
                }
            }
        } else {
            coverSelectButton.setText(R.string.live_action_cover_upload)
            coverImageView.setImageURI(Uri.EMPTY)
        }
    }

    /**
     * Setting the text fires the watcher from initViews, which stores the trimmed title again and
     * refreshes the submit button; empty titles leave the field untouched.
     */
    open fun refreshContent() {
        bindCover()
        bindBackgroundView(true)

        repository.title?.let {
            if (it.isNotEmpty()) {
                binding.editText.setText(it)
            }
        }
    }

    fun fetchLiveBackgroundImages() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val dataFetcher = repository.fetchBackgroundImages()
                .flowOn(Dispatchers.IO)

            // On an API error the list is filled with an empty set; both paths pass the current
            // background so it can still be shown as selected.
            dataFetcher.catchApiError {
                backgroundAdapter.submitBackgrounds(emptyList(), repository.background)
            }.collect { images ->
                backgroundAdapter.submitBackgrounds(images, repository.background)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = createRepository(arguments)
        // Restores values saved earlier, so a recreated screen keeps its title, cover and
        // background.
        repository.restoreState(savedStateRegistry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no signed-in user the screen closes before any view setup.
        if (AuthStore.getInstance().currentUser == null) {
            requireActivity().finish()
            return
        }

        // initViews must run before refreshContent so the text watcher and adapter exist when
        // stored values are bound.
        setupWindowInsets()
        initViews()
        refreshContent()
        fetchLiveBackgroundImages()
    }

}

/*
 * Runs the moment editor, which holds text, up to nine images, tags, an optional story card, an
 * optional AI character card and a visibility checkbox. onCreate builds a MomentEditorRepository
 * from the intent extras, lets restored saved state override it and wires every view. It then
 * pushes the repository's values into the views from a lifecycleScope coroutine. Afterwards the
 * views write back: setStoryCard and setAiCharacter set the repository directly, ReorderListener
 * copies the image list over on each change, and pickers return through the registered launchers.
 * The repository is also the saved-state provider, so what it holds is what survives recreation.
 */
package com.velvoto.crucio.feature.moment.publish.editor

import unnamed.DispatchingFunction0
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.databinding.ActivityMomentEditorBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentAddTagAdapter
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import java.io.File
import unnamed.AiCharacterBean
import unnamed.AiCharacterCardHolder
import unnamed.JsonHolder
import unnamed.MomentEditorClickListener
import unnamed.MomentEditorLambda
import unnamed.MomentEditorResultHandler
import unnamed.MomentEditorTextWatcher
import unnamed.MomentEditorWindowCollector
import unnamed.OnceBundle
import unnamed.StoryCardComponent
import unnamed.StoryComposite
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.ViewUtils2.bindImeListener
import unnamed.dp
import unnamed.ViewUtils2.getCursorBottom
import unnamed.WindowInsetsUtils
import unnamed.requestFocusSafely

class MomentEditor2Activity : BaseActivity(R.layout.activity_moment_editor) {
    /**
     * Binds to the first child of the content frame, which is the layout given to the constructor.
     * It throws if that child is absent, so it must not be read before the content view exists.
     */
    val binding: ActivityMomentEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityMomentEditorBinding.bind(childAt)
    }
    /**
     * Assigned first thing in onCreate. Any read before that, including one from a listener,
     * throws.
     */
    lateinit var repository: MomentEditorRepository

    /** The activity-scoped state BaseActivity keeps (same store, same instance): the window metrics. */
    private val baseViewModel: BaseActivityViewModel by viewModels()
    var loadJob: Job? = null

    // --- 组件与资源 ---
    private lateinit var storyCardComponent: StoryCardComponent

    // AI 角色卡组件
    private lateinit var aiCharacterCardComponent: AiCharacterCardHolder
    /**
     * Built on first access. The cap of nine matches the picker's limit of nine, and the reorder
     * listener attached here is removed and attached again in onCreate's coroutine.
     */
    val uploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UploadImageAdapter(maxCount = 9).apply {
            onLoadImageListener = UploadImageListener(this@MomentEditor2Activity, this)
            addListener(reorderListener)
        }
    }
    private val reorderListener by lazy(LazyThreadSafetyMode.NONE) {
        ReorderListener(this)
    }

    // --- 功能性成员 ---
    val uploadImageManager by lazy(LazyThreadSafetyMode.NONE) {
        // Uploads run in lifecycleScope and so end with the activity. Each bean the manager hands
        // to executeBlock is added to the adapter, which is how upload results reach the grid.
        UploadImageManager(
            scope = this@MomentEditor2Activity.lifecycleScope,
            executeBlock = { bean ->
                uploadImageAdapter.addItem(bean)
            }
        )
    }

    // Activity Contracts
    private val pickMediaLauncher = registerForActivityResult(PickMultipleVisualMediaPro(9), MomentEditorResultHandler(this, 0) as ActivityResultCallback<List<Uri>>)
    /**
     * All four launchers are registered while the activity is constructed, which the result API
     * requires before the activity starts. Each one routes its result to MomentEditorResultHandler
     * with its own index.
     */
    val tagEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MomentEditorResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    // --- TagAdapter ---
    val tagAdapter: MomentEditorTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Case 2 builds it with its add-tag listener (type 3) and the repository sync (DispatchingFunction0 case 20).
        MomentEditorLambda(this, 2).invoke() as MomentEditorTagAdapter
    }
    val storyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MomentEditorResultHandler(this, 2) as ActivityResultCallback<ActivityResult>)
    val aiCharacterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MomentEditorResultHandler(this, 3) as ActivityResultCallback<ActivityResult>)

    // --- 核心流程方法 ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository must exist before it is registered as a provider and before anything
        // below reads it.
        repository = MomentEditorRepository(intent.extras)
        // The same key is consumed right after registering. That returns null on a fresh start, so
        // every restore branch below is skipped.
        savedStateRegistry.registerSavedStateProvider("MomentEditorRepository.provider_saved", repository)
        // Restored values override what the repository took from the intent extras, but only where
        // a non-empty string was saved; a saved state without a story or character clears it.
        val savedState = savedStateRegistry.consumeRestoredStateForKey("MomentEditorRepository.provider_saved")
        // 从保存的状态中恢复编辑内容
        val storyCompositeJson = savedState?.getString("bundle_story_composite")
        if (!storyCompositeJson.isNullOrEmpty()) {
            repository.storyComposite = JsonHolder.json.decodeFromString<StoryComposite>(storyCompositeJson)
        } else if (savedState != null) {
            repository.storyComposite = null
        }
        val aiCharacterJson = savedState?.getString("bundle_ai_character")
        if (!aiCharacterJson.isNullOrEmpty()) {
            repository.aiCharacter = JsonHolder.json.decodeFromString<AiCharacterBean>(aiCharacterJson)
        } else if (savedState != null) {
            repository.aiCharacter = null
        }
        val tagsJson = savedState?.getString("bundle_tag")
        // Tags and the visibility scope replace the intent values only when a non-empty value was
        // saved. Unlike the story and the character, an empty saved value does not clear them.
        if (!tagsJson.isNullOrEmpty()) {
            repository.setTags(JsonHolder.json.decodeFromString<List<String>>(tagsJson))
        }
        val visibilityScope = savedState?.getString("bundle_moment_visibility_scope")
        if (!visibilityScope.isNullOrEmpty()) {
            repository.visibilityScope = visibilityScope
        }
        val uploadImagesJson = savedState?.getString("bundle_upload_images")
        if (!uploadImagesJson.isNullOrEmpty()) {
            val uploadImages = JsonHolder.json.decodeFromString<List<UploadImageBean>>(uploadImagesJson)
            // Clearing before addAll makes the restored images replace, not append to, whatever
            // the repository already holds.
            repository.uploadImages.clear()
            repository.uploadImages.addAll(uploadImages)
        }
        // The text is assigned whether or not a state was restored, so on a fresh start it becomes
        // null.
        repository.textContent = savedState?.getString("bundle_text_content")
        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is started and is dropped when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Insets are handled by hand after edge-to-edge. The root takes the top inset, and the
        // bottom bar takes the bottom inset, which includes the keyboard.
        binding.root.bindImeListener(object : IMEWindowInsetsCompositeListener() {
            private var scrollY = 0 // 键盘动画开始前的 scrollY 位置
            private var scrollViewHeight = 0

            // The scroll position and viewport height are captured once before the keyboard
            // animates. Every progress frame computes from these base values, so repeated frames
            // set the same absolute target instead of adding up.
            override fun onImeAnimationPrepared() {
                scrollY = binding.scrollView.scrollY
                scrollViewHeight = binding.scrollView.height
            }

            override fun onImeInsetsApplied(compat: WindowInsetsCompat) {
                val barsInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(compat)
                binding.root.updatePadding(top = barsInsets.top)
                binding.bottomBar.updatePadding(bottom = barsInsets.bottom)
            }

            override fun onImeInsetsProgress(compat: WindowInsetsCompat, visible: Boolean, progress: Float) {
                val barsInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(compat)
                binding.bottomBar.updatePadding(bottom = barsInsets.bottom)

                if (visible) {
                    // 键盘弹出时 光标被遮挡则滚动到光标可见
                    val cursorBottom = binding.editorView.getCursorBottom()
                    // A negative value means no cursor position is known, and nothing scrolls.
                    if (cursorBottom >= 0) {
                        // 键盘上方的可见高度
                        val barHeight = scrollViewHeight - barsInsets.bottom
                        // 游标超出可见区域的距离
                        val distance = cursorBottom - scrollY - barHeight
                        val padding = 20.dp
                        // For example, scrollY 100, a viewport of 1200 and a 500 px keyboard leave
                        // 700 visible. A cursor bottom of 900 is then 100 past that, and with 20
                        // dp of margin (40 px at density 2) the view scrolls to 240. If the offset
                        // is zero or less, the cursor is already visible.
                        val offset = distance + padding
                        if (offset > 0) {
                            val targetScrollY = scrollY + offset
                            binding.scrollView.scrollTo(0, targetScrollY)
                        }
                    }
                }
            }
        })
        // 设置 Toolbar
        val isShortcut = repository.isShortcut
        // In this file, the title is the only thing the shortcut entry changes.
        binding.toolbar.title = if (isShortcut) "发广场动态" else "发动态"
        binding.toolbar.setNavigationOnClickListener(MomentEditorClickListener(this, 0))
        // --- 基础事件监听与视图初始化 ---
        // SubmitClickListener (nothing else sets it) guards the submit: one at a time, uploads finished, the AI square's character.
        binding.doneView.setOnClickListener(SubmitClickListener(this))
        binding.editorView.addTextChangedListener(MomentEditorTextWatcher(this))
        binding.editorView.requestFocusSafely(window)
        // --- 图片选择区初始化 ---
        with(binding.imageRecyclerView) {
            // 禁用默认动画
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Three columns with 15 dp spacing. Change animations are off, so updating an item in
            // place does not cross-fade.
            layoutManager = GridLayoutManagerFixed(this@MomentEditor2Activity, 3)
            addItemDecoration(GridSpace2ItemDecoration.Builder().spacing(15.dp).instance)
            adapter = uploadImageAdapter.asAdapter()
        }
        // --- 关联故事卡初始化 ---
        storyCardComponent = StoryCardComponent(binding.storyCard)
        // The action button on each card is hidden in the editor. Each card's separate close view
        // gets its own click listener index.
        binding.storyCard.actionView.isVisible = false
        binding.storyCardCloseView.setOnClickListener(MomentEditorClickListener(this, 7))
        aiCharacterCardComponent = AiCharacterCardHolder(binding.aiCard)
        binding.aiCard.actionView.isVisible = false
        binding.aiCardCloseView.setOnClickListener(MomentEditorClickListener(this, 8))
        // --- 标签List初始化 ---
        binding.tagRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = FlexboxLayoutManager(context).apply {
                // A FlexboxLayoutManager Int setter R8 renamed to a letter ("y", 0) the served jar lacks: the row
                // direction, as the search page's chip list sets it alone (SearchRecommendFragment).
                flexDirection = FlexDirection.ROW
            }
            // With nested scrolling off, the tag list does not take scroll gestures from the outer
            // scroll view and moves with the page.
            isNestedScrollingEnabled = false

            // 标签和添加按钮两个 Adapter 拼接显示
            val addTagAdapter = MomentAddTagAdapter { tagAdapter.tagListener?.invoke() }
            // Case 21 shows or hides the add row as the tag list turns empty or not, then runs the previous
            // callback (case 20, the repository sync).
            tagAdapter.onDataChanged = DispatchingFunction0(addTagAdapter, tagAdapter.onDataChanged, 21)
            // Tags come first and the add cell last, so the add cell always follows the final tag.
            adapter = ConcatAdapter(tagAdapter, addTagAdapter)
        }
        // --- 底部工具栏组件初始化 ---
        binding.pickPhotoView.setOnClickListener(MomentEditorClickListener(this, 1))
        binding.pickTagView.setOnClickListener(MomentEditorClickListener(this, 2))
        binding.pickCollectionView.setOnClickListener(MomentEditorClickListener(this, 3))
        binding.pickAiView.setOnClickListener(MomentEditorClickListener(this, 4))
        // 鱼塘成员可见开关
        val enablePermission = AuthStore.get().featureFlow.value.isPrivateMoment
        // The flag is read once, from its current value. A later change to the feature flow does
        // not show or hide these views while the screen is open.
        binding.milerexWhispersCheckbox.isVisible = enablePermission
        binding.milerexWhispersTipView.isVisible = enablePermission
        binding.milerexWhispersCheckbox.setOnClickListener(MomentEditorClickListener(this, 5))
        binding.milerexWhispersTipView.setOnClickListener(MomentEditorClickListener(this, 6))
        baseViewModel.windowMetricsState.collectWithLifecycle(this, Lifecycle.State.CREATED, MomentEditorWindowCollector(this))
        // Pushes the repository's values, restored state included, into the views now that every
        // view and listener is set up.
        lifecycleScope.launch {
            // --- 数据绑定初始化 ---
            binding.editorView.setText(repository.textContent ?: "")
            // 重新注册图片列表变化监听
            uploadImageAdapter.removeListener(reorderListener)
            uploadImageAdapter.addListener(reorderListener)
            // join waits until the restored images are in the adapter before the cards, tags and
            // any launch image are handled. A launch image is therefore added after the restored
            // ones.
            uploadImageAdapter.submitUploadImages(repository.uploadImages).join()
            setStoryCard(repository.storyComposite)
            setAiCharacter(repository.aiCharacter)
            tagAdapter.replaceItems(repository.tags)
            // The checkbox's selected state, not a checked state, carries the choice. It is on
            // only when the scope is exactly "milerex_members".
            binding.milerexWhispersCheckbox.isSelected = repository.visibilityScope == "milerex_members"
            // The launch image path comes from the static holder, not the intent, and is used only
            // if the file still exists. It is then uploaded like a picked photo.
            val args = pendingLaunchExtras.takeOnceBundle()
            args?.getString(BUNDLE_IMAGE)?.let { File(it) }?.let {
                if (it.exists()) {
                    onPhotosPicked(listOf(it.toUri()))
                }
            }
        }
    }

    // --- 菜单点击逻辑 ---
    fun pickImages() {
        // Full means the nine-image cap is reached, and the picker is not opened.
        if (uploadImageAdapter.isFull()) {
            ToastUtils.showToastFromResource(R.string.moment_editor_photo_limit_message)
        } else {
            // Only the remaining slots are offered. With 9 allowed and 4 in the list, the picker
            // accepts up to 5.
            val maxCount = uploadImageAdapter.maxCount - uploadImageAdapter.differ.currentList.size
            val request = PickVisualMediaRequest(
                mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                maxItems = maxCount,
                isOrderedSelection = true
            )
            pickMediaLauncher.launch(request)
        }
    }

    // 选择图片后 开始上传并添加到列表
    fun onPhotosPicked(photos: List<Uri>) {
        // An empty list does nothing.
        if (photos.isNotEmpty()) {
            val uploadImages = photos.map { UploadImageBean.fromUri(it) }
            // The manager gets its own copy of the list to upload, while the same beans are shown
            // in the grid right away.
            uploadImageManager.execute(ArrayList(uploadImages))
            lifecycleScope.launch {
                uploadImageAdapter.submitUploadImages(uploadImages).join()
            }
        }
    }

    // --- 数据更新方法 ---
    fun setStoryCard(storyComposite: StoryComposite?) {
        // The repository is written as well as the view, so the card is kept in saved state. A
        // null value hides the card layout.
        repository.storyComposite = storyComposite
        storyCardComponent.bind(storyComposite, false, null)
        binding.storyCardLayout.isVisible = storyComposite != null
    }

    fun setAiCharacter(aiCharacterBean: AiCharacterBean?) {
        // Same pattern as setStoryCard, for the AI character card.
        repository.aiCharacter = aiCharacterBean
        aiCharacterCardComponent.bind(aiCharacterBean, null)
        binding.aiCardLayout.isVisible = aiCharacterBean != null
    }

    // --- 退出逻辑与校验 ---
    fun hasUnsavedContent(): Boolean {
        // Only text and images count. A draft with only tags, a story or an AI character is left
        // on back without a prompt, and ReorderListener enables the done button by this same test.
        return !repository.textContent.isNullOrEmpty() || !uploadImageAdapter.isEmpty()
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Exit removes this callback before dispatching back again, so the dispatcher falls
            // through to its default handling instead of running this callback again. Cancel only
            // closes the dialog.
            if (hasUnsavedContent()) {
                val builder = AppAlertDialog.AlertBuilder(this@MomentEditor2Activity)
                builder.setMessage(R.string.moment_editor_save_message)
                builder.setPositiveButton(R.string.exit) { _, _ ->
                    remove()
                    onBackPressedDispatcher.onBackPressed()
                }
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
            } else {
                // 没有未保存的内容时 直接退出
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        const val BUNDLE_IMAGE = "bundle_image"
        /**
         * Lives in the companion, so it outlives both the intent and the activity. createIntent
         * fills it and onCreate takes it.
         */
        val pendingLaunchExtras = OnceBundle() // 启动时附带的图片路径, 读取一次后清空

        fun createIntent(
            context: Context,
            tag: String? = null,
            storyComposite: StoryComposite? = null,
            aiCharacterBean: AiCharacterBean? = null,
            shouldCheckAiCharacter: Boolean = false,
            path: String? = null
        ): Intent {
            // The image path travels through the static holder rather than the extras. An empty
            // path leaves the holder as it is.
            if (!path.isNullOrEmpty()) {
                pendingLaunchExtras.onceBundle = bundleOf(BUNDLE_IMAGE to path)
            }
            val intent = Intent(context, MomentEditor2Activity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            // Story and character are encoded with the same JsonHolder.json that onCreate decodes
            // with, under the keys the saved state also uses.
            val bundle = Bundle()
            if (!tag.isNullOrEmpty()) {
                bundle.putString("bundle_tag", tag)
            }
            if (storyComposite != null) {
                bundle.putString("bundle_story_composite", JsonHolder.json.encodeToString(storyComposite))
            }
            if (aiCharacterBean != null) {
                bundle.putString("bundle_ai_character", JsonHolder.json.encodeToString(aiCharacterBean))
            }
            // Always written, so the extra is false when the check is not asked for.
            bundle.putBoolean("bundle_check_ai_character_submit", shouldCheckAiCharacter)
            intent.putExtras(bundle)
            return intent
        }
    }
}

/*
 * Hosts the editor where a discussion post is written with text, up to nine images and an optional
 * role, and then published. onCreate builds a DiscussEditorRepository from the intent extras,
 * restores its saved images and text, and registers it as a saved-state provider before any view
 * reads it. Image list changes flow from the upload adapter through ImageCountListener back into
 * the repository and the done button's state. The back callback asks for confirmation while
 * canSubmit reports content, and submit publishes through the repository, records the result and
 * finishes. The companion builds the launch intents whose extras the repository reads.
 */
package com.velvoto.crucio.feature.discuss.editor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean
import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter
import com.velvoto.crucio.base.tools.media.PickMultipleVisualMediaPro
import com.velvoto.crucio.base.viewmodel.global.DiscussPublishActionViewModel
import com.velvoto.crucio.databinding.ActivityDiscussEditorBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.discuss.adapter.DiscussEditorRoleAdapter
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.lifecycle.collectWithLifecycleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import me.relex.largeimage.LargeImageInfo
import unnamed.CommentTextWatcher
import unnamed.IntPairCallback
import unnamed.LargeImageListener3
import unnamed.RoleBean
import unnamed.ToastUtils
import unnamed.WindowMetricsCollector
import unnamed.JsonHolder
import unnamed.ViewUtils2.bindImeListener
import unnamed.defaultNavigationBarStyle
import unnamed.dpToPx
import unnamed.ViewUtils2.getCursorBottom
import unnamed.systemBarsAndImeInsets
import unnamed.ListenerDispatcher
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.feature.base.BaseActivityViewModel

class DiscussEditorActivity : BaseActivity(R.layout.activity_discuss_editor) {
    /**
     * Binds to the first child of the content frame, which exists only once the layout given to
     * the constructor has been set, so it must not be read before super.onCreate; with no child it
     * throws.
     */
    val binding: ActivityDiscussEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityDiscussEditorBinding.bind(contentView)
    }
    /**
     * Assigned in onCreate before anything else reads it; the IME listener, role views, callbacks
     * and listeners all depend on it, so an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: DiscussEditorRepository

    val uploadAdapter: UploadImageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UploadImageAdapter().apply {
            // The same limit of 9 is given to the picker contract below, and pickImages uses
            // maxCount to size each request.
            maxCount = 9
            callback = UploadImageCallback()
        }
    }

    /**
     * Lazy so a single instance exists; onCreate removes it before adding it, so it is never
     * registered twice.
     */
    private val imageCountListener: ImageCountListener by lazy(LazyThreadSafetyMode.NONE) {
        ImageCountListener(this)
    }

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches STARTED; the picked URIs are handed to ListenerDispatcher.
     */
    private val pickMediaLauncher = registerForActivityResult(PickMultipleVisualMediaPro(9)) { uriList ->
        ListenerDispatcher(this, 1).onActivityResult(uriList)
    }

    /**
     * Uploads run in lifecycleScope and each result is added to uploadAdapter; the manager's jobs
     * map is what onDestroy and UploadImageCallback cancel by key.
     */
    val uploadManager: UploadImageManager by lazy(LazyThreadSafetyMode.NONE) {
        UploadImageManager(lifecycleScope) {
            uploadAdapter.add(it)
        }
    }

    /**
     * Shows picked images in the grid at once, still loading; the upload manager's result for
     * each replaces it by key.
     */
    fun addUploadImages(list: List<UploadImageBean>) {
        list.forEach { uploadAdapter.add(it) }
    }

    var job: Job? = null

    private val roleAdapter: DiscussEditorRoleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DiscussEditorRoleAdapter()
    }

    /**
     * Enabled from the start; both branches remove the callback before dispatching back again, so
     * the second dispatch reaches the default handling instead of returning here in a loop.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With text or images present the user must confirm Exit; Cancel leaves the callback
            // in place and the activity open.
            if (canSubmit()) {
                AppAlertDialog.AlertBuilder(this@DiscussEditorActivity).apply {
                    setMessage(R.string.moment_editor_save_message)
                    setPositiveButton(R.string.exit) { _, _ ->
                        remove()
                        onBackPressedDispatcher.onBackPressed()
                    }
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
            } else {
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole extras bundle, possibly null, is what the repository is built from.
        val collectionUuid = intent.extras
        val repositorySavedInstance = DiscussEditorRepository(collectionUuid).also {
            // Registering gives the repository a chance to write its state on save;
            // consumeRestoredStateForKey returns null on a fresh launch and hands the restored
            // bundle out only once.
            savedStateRegistry.registerSavedStateProvider(
                TAG_UPLOAD_SAVED_KEY,
                it
            )
            val savedInstanceBundle = savedStateRegistry.consumeRestoredStateForKey(TAG_UPLOAD_SAVED_KEY)
            val bundleJson = savedInstanceBundle?.getString("bundle_upload_images")
            // Images are replaced only when a non-empty JSON list was saved; textContent below is
            // assigned on every launch and is null when nothing was restored.
            if (!bundleJson.isNullOrEmpty()) {
                val imageList = JsonHolder.json.decodeFromString(
                    ListSerializer(UploadImageBean.serializer()),
                    bundleJson
                )
                // Clearing first makes the restored list replace, not append to, whatever the
                // constructor already put in images.
                it.images.clear()
                it.images.addAll(imageList)
            }
            it.textContent = savedInstanceBundle?.getString("bundle_text_content")
        }
        repository = repositorySavedInstance
        // Tied to this activity's lifecycle, so the callback is only active while started and is
        // dropped on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())

        binding.root.bindImeListener(object : IMEWindowInsetsCompositeListener() {
            // Snapshotted when the keyboard animation starts so the end-of-animation scroll is
            // measured against the pre-keyboard position and height.
            private var scrollY = 0
            private var scrollHeight = 0

            override fun onImeAnimationPrepared() {
                scrollY = binding.scrollView.scrollY
                scrollHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(imeWindowInsets: WindowInsetsCompat, isEnd: Boolean, progress: Float) {
                val insets = imeWindowInsets.systemBarsAndImeInsets()
                // Runs on every animation frame so the bottom bar rides on top of the keyboard.
                binding.bottomBar.updatePadding(bottom = insets.bottom)

                if (isEnd) {
                    // Keep the cursor visible above the keyboard once the animation ends
                    val cursorBottom = binding.editorView.getCursorBottom()
                    if (cursorBottom >= 0) {
                        // Example: scrollHeight 1000 and insets.bottom 300 give a limit of 700;
                        // cursorBottom 900 with scrollY 100 gives 800; with 20dp as 40px the
                        // target is 800 + 40 - 700 = 140, so the view scrolls to 240. A target of
                        // zero or less leaves it alone, and a negative cursorBottom skips the
                        // check.
                        val maxCursorBottom = scrollHeight - insets.bottom
                        val cursorHeight = cursorBottom - scrollY
                        val targetScrollY = cursorHeight + 20.dpToPx() - maxCursorBottom
                        if (targetScrollY > 0) {
                            binding.scrollView.scrollTo(0, scrollY + targetScrollY)
                        }
                    }
                }
            }

            override fun onImeInsetsApplied(imeWindowInsets: WindowInsetsCompat) {
                val insets = imeWindowInsets.systemBarsAndImeInsets()
                // Edge-to-edge drawing puts content under the status bar, so the root takes the
                // top inset as padding.
                binding.root.updatePadding(top = insets.top)
                binding.bottomBar.updatePadding(bottom = insets.bottom)
            }
        })

        initViews()

        // Window metrics are handed to WindowMetricsCollector while the activity is at least
        // CREATED.
        ViewModelProvider(this)[BaseActivityViewModel::class.java].windowMetricsFlow.collectWithLifecycleState(this, Lifecycle.State.CREATED, WindowMetricsCollector(this))

        // Runs after initViews so the editor and grid already exist; the text is set first, then
        // the count listener is attached before the saved images are submitted so it sees that
        // change.
        lifecycleScope.launch {
            binding.editorView.setText(repository.textContent ?: "")

            uploadAdapter.differ.listeners.remove(imageCountListener)
            uploadAdapter.addListener(imageCountListener)

            // Suspends until the adapter's submission of the repository's images has completed.
            uploadAdapter.submitItems(repository.images).join()
        }

        refreshRoleView()

        // Images passed at launch are handed to the upload manager and then cleared, so this
        // repository starts them only once.
        repository.pendingImages?.let {
            uploadManager.execute(it)
            repository.pendingImages = null
        }
    }

    /**
     * Wires every view from the repository's current role data, so it must run after repository is
     * assigned.
     */
    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }
        // The listener checks the draft (uploads finished, text length, role and image) before it submits.
        binding.doneView.setOnClickListener(DiscussEditorActionListener(this, 1))
        binding.editorView.apply {
            addTextChangedListener(CommentTextWatcher(this@DiscussEditorActivity))
            // Input is capped at 500 characters; longer pasted text is cut at the limit.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        binding.pickPhotoView.setOnClickListener {
            pickImages()
        }
        binding.imageRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = GridLayoutManagerFixed(this@DiscussEditorActivity, 3)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder().apply {
                    setSpacing(15.dpToPx())
                }.build()
            )
            adapter = uploadAdapter.buildAdapter()
        }
        binding.roleRecyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(this@DiscussEditorActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(ItemSpaceDecoration(resources.getDimensionPixelSize(com.velvoto.theme.R.dimen.space_10)))
            adapter = roleAdapter
        }

        val role = repository.role
        val isRoleEnabled = repository.isRoleEnabled()
        val roles = repository.roles
        // Role choices only exist when the launch extras carried a list; every entry starts
        // unselected.
        if (!roles.isNullOrEmpty()) {
            roleAdapter.reset(roles.map { DiscussEditorRoleAdapter.RoleModel(false, it) })
        }
        binding.pickRoleView.apply {
            isVisible = isRoleEnabled
            setOnClickListener {
                // The role picker is the inline role list; picking a role closes it again.
                isSelected = !isSelected
                binding.roleRecyclerView.isVisible = isSelected
            }
        }

        // The anonymous checkbox and its help icon show when a role is already set or roles can be
        // picked; refreshRoleView later forces them visible whenever a role is set.
        val showAnonymousFeatures = role != null || isRoleEnabled
        binding.checkbox.let {
            it.isVisible = showAnonymousFeatures
            if (showAnonymousFeatures) {
                it.isSelected = repository.isAnonymous
                it.setOnClickListener {
                    // The repository flag is the source of truth; the checkbox only mirrors it.
                    repository.isAnonymous = !repository.isAnonymous
                    binding.checkbox.isSelected = repository.isAnonymous
                }
            }
        }
        binding.questionView.apply {
            isVisible = showAnonymousFeatures
            if (showAnonymousFeatures) {
                setOnClickListener {
                    AppAlertDialog.AlertBuilder(context).apply {
                        setMessage(R.string.discuss_editor_anonymous_check_message)
                        setPositiveButton(R.string.discuss_editor_anonymous_check_dialog_confirm, null)
                        show()
                    }
                }
            }
        }
        // The delete icon and the delete dialog exist only when roles are enabled; otherwise the
        // role layout has no click handler.
        binding.roleDeleteView.isVisible = repository.isRoleEnabled()
        binding.roleLayout.apply {
            if (repository.isRoleEnabled()) {
                setOnClickListener {
                    AppAlertDialog.AlertBuilder(context).apply {
                        setMessage(R.string.discuss_editor_role_delete_message)
                        setPositiveButton(R.string.delete) { _, _ ->
                            removeCurrentRole()
                        }
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                }
            }
        }
    }

    /**
     * Every pending upload job is cancelled and the map emptied, so no upload result arrives after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        uploadManager.jobs.let {
            it.forEach { entry ->
                entry.value.cancel()
            }
            it.clear()
        }
    }

    /**
     * Does nothing when no role is set; otherwise clears it, deselects it in the role list and
     * hides the role layout through refreshRoleView. The anonymous controls stay as they were.
     */
    fun removeCurrentRole() {
        lifecycleScope.launch {
            repository.role?.let {
                repository.role = null
                roleAdapter.toggleSelected(false, it)
                refreshRoleView()
            }
        }
    }

    /**
     * Hides the role layout when no role is set; otherwise shows it with a 20dp avatar thumbnail
     * and the name, and always shows the anonymous checkbox and help icon.
     */
    fun refreshRoleView() {
        val role = repository.role
        if (role == null) {
            binding.roleLayout.isVisible = false
            return
        }
        binding.roleLayout.isVisible = true

        binding.questionView.isVisible = true
        binding.checkbox.isVisible = true

        binding.roleAvatarView.setImageURI(ApiUrl.Image.thumbnailUrl(20.dpToPx(), role.avatarUuid))
        binding.roleNameView.text = role.name
    }

    /**
     * True when there is any text or any item in the image grid; drives both the back confirmation
     * and the done button.
     */
    fun canSubmit(): Boolean {
        return !repository.textContent.isNullOrEmpty() || !uploadAdapter.isEmpty()
    }

    /**
     * Asks only for the remaining slots: with 6 images shown maxItems is 9 - 6 = 3, and at 9 a
     * toast is shown instead of the picker.
     */
    private fun pickImages() {
        if (uploadAdapter.differ.currentList.size < uploadAdapter.maxCount) {
            pickMediaLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly,
                    maxItems = uploadAdapter.maxCount - uploadAdapter.differ.currentList.size,
                    isOrderedSelection = true
                )
            )
        } else {
            ToastUtils.showToastFromResource(R.string.moment_editor_photo_limit_message)
        }
    }

    /**
     * Must be called from a coroutine. The publish flow runs on the IO dispatcher; both an API
     * error and a result dismiss the loading dialog, and a result is recorded in
     * DiscussPublishActionViewModel with discussUuid before the activity finishes.
     */
    suspend fun submit() {
        repository.publish()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                ToastUtils.showToast(it)
            }
            .collect {
                LoadingDialogFragment.dismiss(supportFragmentManager)
                DiscussPublishActionViewModel.add(it.first, repository.discussUuid, it.second)
                finish()
            }
    }

    /**
     * Fires on every change of the grid's item count: it writes the adapter items back to the
     * repository so saved state stays current, hides the grid when empty and re-evaluates the done
     * button.
     */
    class ImageCountListener(private val activity: DiscussEditorActivity) : IntPairCallback {
        override fun onChanged(oldCount: Int, newCount: Int) {
            activity.repository.updateImages(activity.uploadAdapter.items)
            activity.binding.imageRecyclerView.isVisible = newCount > 0
            activity.binding.doneView.isEnabled = activity.canSubmit()
        }
    }

    /**
     * Installed as uploadAdapter's callback, so grid item actions arrive here.
     */
    inner class UploadImageCallback : LargeImageListener3 {
        override fun onImageUploaded(model: UploadImageBean) {
            // With any count other than one item, the item is removed and its upload cancelled.
            // With exactly one item it is kept, with a toast, when a role is set and the post is
            // anonymous, and removed otherwise.
            val itemCountCheck = uploadAdapter.differ.getSize() == 1
            if (!itemCountCheck) {
                uploadAdapter.remove(model)
                jobsCancel(model.key)
                return
            }

            // An anonymous post with a role needs at least one image
            if (repository.role != null && repository.isAnonymous) {
                ToastUtils.showToastFromResource(R.string.discuss_editor_image_required_message)
            } else {
                uploadAdapter.remove(model)
                jobsCancel(model.key)
            }
        }

        /**
         * An upload key with no job in the map is ignored.
         */
        private fun jobsCancel(uploadKey: String) {
            uploadManager.jobs[uploadKey]?.cancel()
        }

        /**
         * Reopens the picker, which still enforces the nine-image limit.
         */
        override fun onCancel() {
            pickImages()
        }

        override fun onImageLoaded(info: LargeImageInfo) {
            LargePhotoActivity.startWithDefaults(this@DiscussEditorActivity, info)
        }
    }

    companion object {
        /**
         * The restored bundle is looked up under this key, so it must not change between saving
         * and restoring.
         */
        private const val TAG_UPLOAD_SAVED_KEY = "DiscussEditorRepository.provider_saved"

        /**
         * Sends a logged-out user to the landing screen instead. The extras carry the role as JSON
         * plus its collection uuid and the visibility flag; the character uuid and images are
         * added only when non-empty.
         */
        fun start(context: Context, role: RoleBean, characterUuid: String?, isRoleVisible: Boolean, images: ArrayList<UploadImageBean>?) {
            if (!AuthStore.account.isLoggedIn()) {
                LandingActivity.start(context)
                return
            }
            val intent = Intent(context, DiscussEditorActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }.putExtras(bundleOf(
                "bundle_collection_uuid" to role.collectionUuid,
                "bundle_json" to JsonHolder.json.encodeToString(RoleBean.serializer(), role),
                "bundle_type" to isRoleVisible
            ).apply {
                if (!characterUuid.isNullOrEmpty()) {
                    putString("bundle_character_uuid", characterUuid)
                }
                if (!images.isNullOrEmpty()) {
                    putParcelableArrayList("bundle_list", images)
                }
            })
            context.startActivity(intent)
        }

        /**
         * The editor's intent for a caller that waits for its result (the role page's publish and
         * image picker); the same extras as [start], the picked [images] as upload items. The
         * caller has checked the login.
         */
        fun createIntent(context: Context, role: RoleBean, characterUuid: String?, isRoleVisible: Boolean = true, images: ArrayList<Uri>? = null): Intent {
            return Intent(context, DiscussEditorActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }.putExtras(bundleOf(
                "bundle_collection_uuid" to role.collectionUuid,
                "bundle_json" to JsonHolder.json.encodeToString(RoleBean.serializer(), role),
                "bundle_type" to isRoleVisible
            ).apply {
                if (!characterUuid.isNullOrEmpty()) {
                    putString("bundle_character_uuid", characterUuid)
                }
                if (!images.isNullOrEmpty()) {
                    putParcelableArrayList("bundle_list", ArrayList(images.map { UploadImageBean.fromUri(it) }))
                }
            })
        }

        /**
         * Same login check as start, but the roles are sent as a JSON list under their own key
         * instead of a single role, and only when the list is non-empty.
         */
        fun startWithRoles(context: Context, collectionUuid: String, roles: List<RoleBean>?, isRoleVisible: Boolean, images: ArrayList<UploadImageBean>?) {
            if (!AuthStore.account.isLoggedIn()) {
                LandingActivity.start(context)
                return
            }
            val intent = Intent(context, DiscussEditorActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }.putExtras(bundleOf(
                "bundle_collection_uuid" to collectionUuid
            ).apply {
                if (!roles.isNullOrEmpty()) {
                    putString(
                        "bundle_collection_roles",
                        JsonHolder.json.encodeToString(ListSerializer(RoleBean.serializer()), roles)
                    )
                }
                putBoolean("bundle_type", isRoleVisible)
                if (!images.isNullOrEmpty()) {
                    putParcelableArrayList("bundle_list", images)
                }
            })
            context.startActivity(intent)
        }
    }
}

/*
 * Hosts the moment editing screen: a text editor capped at 1000 characters, a tag list, a
 * three-column grid, an optional story card and a publish button. User actions go to
 * MomentEditorPresenter, which calls back through the MomentEditorView overrides to toggle
 * visibility, enable publishing and attach adapters. onCreate must build the presenter before the
 * setup methods run, because they read it, and storyCardComponent must exist before
 * presenter.bindView. Activity results, saved state and destruction are also handed to the
 * presenter. A back callback asks for confirmation whenever the presenter reports that the draft
 * can be published.
 */
package com.velvoto.crucio.ui.moment.publish.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityMomentEditorBinding
import com.velvoto.crucio.instances.AppInstances
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.moment.publish.MomentEditorChooseStoryActivity
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.StoryCardComponent
import contract.MomentEditorView
import popup.PopupTipBuilder
import unnamed.DimenUtils as ThemeUtils
import style.WindowStyles
import viewutil.ViewInsetsHelper
import li.etc.c.p.T
import unnamed.StoryComposite

class MomentEditorActivity : BaseActivity(R.layout.activity_moment_editor), MomentEditorView {
    companion object Launcher {
        /**
         * Both arguments are optional. MomentEditorRepository.createBundle packs them into extras,
         * and onCreate later passes those extras to a new MomentEditorRepository through
         * intent.extras.
         */
        fun createIntent(context: Context, tagName: String? = null, storyComposite: StoryComposite? = null): Intent {
            return Intent(context, MomentEditorActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtras(MomentEditorRepository.createBundle(tagName, storyComposite))
            }
        }

        fun startEditor(context: Activity, tagName: String?, storyComposite: StoryComposite?) {
            val intent = createIntent(context, tagName, storyComposite)
            // The result comes back to the calling Activity's onActivityResult under request code
            // 82.
            context.startActivityForResult(intent, 82)
        }
    }

    // Binds to the layout already inflated through the BaseActivity(contentLayoutId) constructor
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The inflated root is the first child of the content frame. If it is null, no layout was
        // set, so binding fails with an exception instead of binding nothing. The lazy uses no
        // locking, so it must be read on the main thread only.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityMomentEditorBinding.bind(childAt)
    }
    private lateinit var presenter: MomentEditorPresenter
    private lateinit var storyCardComponent: StoryCardComponent

    /**
     * The callback is enabled from the start, so every back press passes through here first,
     * including the toolbar's navigation click.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving with something publishable needs confirmation. If the user cancels the
            // dialog, the callback stays registered, so the next press asks again.
            if (presenter.canPublish()) {
                AppAlertDialog.AlertBuilder(this@MomentEditorActivity)
                    .setMessage(R.string.moment_editor_back_alert)
                    .setPositiveButton(R.string.ensure) { _, _ ->
                        remove()
                        finish()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                remove()
                // The callback removes itself before re-dispatching, so the press reaches the
                // default handling instead of looping back here.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun setupWindow() {
        val backgroundColor = ContextCompat.getColor(this, R.color.background)
        WindowStyles.setupSystemBars(
            window,
            navigationBarColor = backgroundColor,
            isLightStatusBar = !ThemeUtils.isDarkMode(resources)
        )

        ViewInsetsHelper.doOnApplyWindowInsets(binding.root) { view, insets ->
            val top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Bottom padding follows the keyboard when it is open and the navigation bar
            // otherwise. With ime 800 and navigation 48 the padding is 800; with ime 0 it is 48.
            view.setPadding(
                view.paddingLeft,
                top,
                view.paddingRight,
                if (ime > 0) ime else bottom
            )
        }
    }

    fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // Routing through the dispatcher gives the toolbar arrow the same draft confirmation
            // as the system back button.
            onBackPressedDispatcher.onBackPressed()
        }
        binding.publishView.setOnClickListener {
            presenter.publish()
        }
    }

    private fun setupEditor() {
        binding.editorView.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // The presenter only sees trimmed text, so a draft made only of spaces counts
                    // as empty.
                    presenter.onTextChanged(s?.trim()?.toString().orEmpty())
                }
            })
            // The 1000-character limit applies to raw input, including leading and trailing spaces
            // that the trim drops.
            filters = arrayOf(InputFilter.LengthFilter(1000))
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // The current text is pushed once here because the watcher only fires on later edits.
            // This makes the presenter's state match any text already in the field.
            presenter.onTextChanged(text?.trim()?.toString().orEmpty())
        }

        binding.chooseStoryView.setOnClickListener {
            MomentEditorChooseStoryActivity.launch(this)
        }
        binding.pickerView.setOnClickListener {
            presenter.openPicker()
        }
        binding.tagView.setOnClickListener {
            presenter.openTagPage()
        }
    }

    private fun setupRecyclerViews() {
        binding.tagRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = FlexboxLayoutManager(context).apply {
                T(0)
            }
            isNestedScrollingEnabled = false
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The grid has three columns. Its spacing comes from the presenter, so this method
            // must run after the presenter exists.
            layoutManager = GridLayoutManagerFixed(this@MomentEditorActivity, 3)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .spacing(presenter.itemDecorationSpace)
                    .build()
            )
        }
    }

    fun setupStoryCard() {
        binding.momentCardLayout.arrowView.isGone = true
        storyCardComponent = StoryCardComponent(binding.momentCardLayout)
        // Closing the card does more than hide it: it also asks the presenter to clear its
        // repository.
        binding.storyCardCloseView.setOnClickListener {
            setStoryCardVisible(false)
            presenter.clearRepository()
        }
    }

    fun setupClickListeners() {
        binding.checkbox.setOnClickListener {
            presenter.onMembersClick()
        }
        binding.questionView.setOnClickListener { view ->
            PopupTipBuilder.Builder(this)
                .setText(R.string.moment_tip_1)
                .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .show(view)
        }

        // The visibility checkbox and its help icon are shown or hidden together. The decision is
        // read once, at setup.
        val isShowCheckbox = AppInstances.liteStatusConfig.momentConfig.isShowMomentVisibility
        binding.checkbox.isGone = !isShowCheckbox
        binding.questionView.isGone = !isShowCheckbox
    }

    override fun setStoryCardVisible(isShow: Boolean) {
        binding.storyCardLayout.isGone = !isShow
    }

    override fun setRecyclerViewVisible(isShow: Boolean) {
        binding.recyclerView.isGone = !isShow
    }

    override fun setPublishEnabled(isEnable: Boolean) {
        binding.publishView.isEnabled = isEnable
    }

    override fun bindStoryCard(storyComposite: StoryComposite?) {
        // This throws if setupStoryCard has not run yet, because storyCardComponent is lateinit.
        storyCardComponent.bind(storyComposite)
    }

    override fun setEditorText(text: String) {
        binding.labelView.setText(text)
    }

    override fun setTagAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        binding.tagRecyclerView.adapter = adapter
    }

    override fun setStoryAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        binding.recyclerView.adapter = adapter
    }

    override fun setCheckboxChecked(checked: Boolean) {
        binding.checkbox.isSelected = checked
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives the launch extras through the repository. It must exist before
        // the setup calls below, which use it in listeners and in setupRecyclerViews.
        presenter = MomentEditorPresenter(this, MomentEditorRepository(intent.extras))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupWindow()
        setupToolbar()
        setupEditor()
        setupRecyclerViews()
        setupStoryCard()
        setupClickListeners()
        // This runs last, once all views and storyCardComponent are ready for the presenter's
        // callbacks.
        presenter.bindView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered, and the presenter gets the request code to tell
        // them apart.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uploads are cancelled on every destroy, which also happens when the activity is
        // recreated for a configuration change.
        presenter.cancelUploads()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after super, once the framework has restored the view hierarchy's state.
        presenter.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state is written into the same bundle that the framework has already filled
        // with view state.
        presenter.saveState(outState)
    }
}

/*
 * Runs the search screen: the text field and its buttons feed two LiveData values on
 * SearchViewModel, and observers registered in onCreate react to them. Non-blank trimmed input
 * goes to resultLiveData, while blank input resets pageLiveData to an empty string. submitQuery
 * writes pageLiveData, or resets resultLiveData when the text is unchanged. Back clears the field
 * while either value holds text, and finishes the screen once both are empty. onCreate wires
 * listeners and observers first and seeds pageLiveData last, from the launch text.
 */
package com.velvoto.crucio.feature.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.ActivitySearchBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.search.recommend.SearchRecommendFragment
import app.lifecycle.LifecycleFlows
import unnamed.ActionDispatcher
import unnamed.FragmentSwitcher
import unnamed.OnceBundle
import unnamed.SaverDispatcher2
import unnamed.SearchClickListener
import unnamed.SearchEditorActionListener
import unnamed.SearchObserver
import unnamed.ThemeCollector
import unnamed.autoLightStyle
import unnamed.setInsetsListener

class SearchActivity : BaseActivity(R.layout.activity_search) {
    companion object {
        private const val BUNDLE_INDEX = "bundle_index"
        private const val BUNDLE_TEXT = "bundle_text"
        val onceBundle = OnceBundle()

        /**
         * The index travels through the shared companion onceBundle rather than the intent; a null
         * index leaves whatever bundle was set before. Blank or null text is not put, so the
         * extras bundle may be empty and onCreate then falls back to an empty string.
         */
        fun start(context: Context, text: String? = null, index: Int? = 4) {
            if (index != null) {
                val indexBundle = Bundle()
                indexBundle.putInt(BUNDLE_INDEX, index)
                onceBundle.onceBundle = indexBundle
            }

            context.startActivity(Intent(context, SearchActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)

                val bundle = Bundle()
                if (!text.isNullOrEmpty()) {
                    bundle.putString(BUNDLE_TEXT, text)
                }
                putExtras(bundle)
            })
        }
    }

    /**
     * Binds to the first child of the content view, so it requires the layout passed to the
     * BaseActivity constructor to be inflated. NONE mode does no locking, so it must be read from
     * the main thread only.
     */
    val binding: ActivitySearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalStateException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivitySearchBinding.bind(childAt)
    }
    val viewModel by viewModels<SearchViewModel>()
    val textWatcher = SearchTextWatcher()

    /**
     * Resubmitting the current query still emits a change. For example, with pageLiveData at
     * "cat", submitting "cat" sets resultLiveData to "" instead.
     */
    fun submitQuery(text: String) {
        if (viewModel.pageLiveData.value != text) {
            viewModel.pageLiveData.value = text
        } else {
            viewModel.resultLiveData.value = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener(SaverDispatcher2(5))

        binding.cancelView.setOnClickListener(SearchClickListener(this, 0))
        binding.doneView.run {
            setOnClickListener(SearchClickListener(this@SearchActivity, 1))
            // Done starts disabled and clear starts hidden; the watcher toggles both once the
            // trimmed text is non-empty.
            isEnabled = false
        }
        binding.searchCleanView.run {
            setOnClickListener(SearchClickListener(this@SearchActivity, 2))
            isVisible = false
        }
        binding.searchTextView.setOnEditorActionListener(SearchEditorActionListener(this, 4))
        // Removing first keeps this watcher registered only once on the field.
        binding.searchTextView.removeTextChangedListener(textWatcher)
        binding.searchTextView.addTextChangedListener(textWatcher)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.resultLiveData.value.isNullOrEmpty() && viewModel.pageLiveData.value.isNullOrEmpty()) {
                    finish()
                } else {
                    // Clearing the field runs the watcher's empty branch, which resets
                    // pageLiveData, so a later back press can finish.
                    binding.searchTextView.setText("")
                }
            }
        })

        // The recommend fragment is added only when the check reports the container as empty.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.search_recommend_container)) {
            FragmentSwitcher.create(supportFragmentManager).add(FragmentSwitcher.forClass(R.id.search_recommend_container, classLoader, SearchRecommendFragment::class.java))
        }

        viewModel.pageLiveData.observe(this, ActionDispatcher(this, 29))
        viewModel.resultLiveData.observe(this, SearchObserver(this))

        LifecycleFlows.collectWithViewLifecycle(DecorationThemeManager.currentTheme, this, ThemeCollector(this))

        // Set after both observers are registered, so the page observer receives the launch text
        // or "".
        viewModel.pageLiveData.value = intent.extras?.getString(BUNDLE_TEXT) ?: ""
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Whitespace-only input counts as empty: "  " hides the clear button and disables done,
         * while "cat " sends "cat" to resultLiveData.
         */
        override fun afterTextChanged(s: Editable) {
            val text = s.trim().toString()

            if (text.isEmpty()) {
                binding.searchCleanView.isVisible = false
                binding.doneView.isEnabled = false
                viewModel.pageLiveData.value = ""
            } else {
                binding.searchCleanView.isVisible = true
                binding.doneView.isEnabled = true
                viewModel.resultLiveData.value = text
            }
        }
    }
}

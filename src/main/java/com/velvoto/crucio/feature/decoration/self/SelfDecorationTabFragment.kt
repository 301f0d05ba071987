/*
 * Shows the user's own decorations as tabs loaded from the server and applies a chosen decoration.
 * onViewCreated sets up insets, the retry view, the background and the listener for picked
 * decorations, then calls fetchData. fetchData builds the tabs and picks the start tab from launch
 * arguments that launch left in the shared companion holder. decorationUsingItem either opens the
 * theme dialog or calls the server, and on success tells the activity-scoped view model that the
 * decoration is now in use.
 */
package com.velvoto.crucio.feature.decoration.self

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.FragmentSelfDecorationTabBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.decoration.DecorationThemeChangeDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationStateCollector
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.PendingArguments
import unnamed.SelfDecorationShaderFactory
import unnamed.ToastUtils
import unnamed.setInsetsListener
import unnamed.createViewBinding
import unnamed.defaultNavigationBarStyle as defaultNavigationBar
import unnamed.showIfAbsent

class SelfDecorationTabFragment : BaseFragment(R.layout.fragment_self_decoration_tab) {
    val binding: FragmentSelfDecorationTabBinding by createViewBinding(FragmentSelfDecorationTabBinding::bind)
    private val viewModel: SelfDecorationViewModel by activityViewModels()
    /**
     * Index of the tab to select, where -1 means none chosen yet. It is not reset between
     * fetchData calls, so a retry keeps an earlier choice.
     */
    private var selectedTabIndex = -1

    /**
     * Loads the decoration types. A failure only shows a toast, so the empty view and its
     * reconnect button stay visible, and that button calls this again.
     */
    fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // TabListCollector turns the server's decoration types into the tabs collected below.
            DecorationApi.decorationTypes()
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtils.show(it) }
                .collect(TabListCollector({ tabs ->
                    binding.emptyView.showNothing()
                    binding.tabLayout.setFragmentManager(childFragmentManager, R.id.fragment_container)
                    binding.tabLayout.setupData(tabs)

                    // Pending launch arguments are consumed only once
                    val arguments = pendingArguments.bundle
                    // Cleared right after reading, so a later fetch or another instance does not
                    // reapply the same launch type.
                    pendingArguments.bundle = null
                    if (arguments != null) {
                        arguments.getParcelable<Uri>("BUNDLE_URI")?.getQueryParameter("type")?.let { type ->
                            if (type.isNotEmpty()) {
                                // A non-empty type maps to a tab index, e.g. info_card_widget
                                // gives 1. An unknown type gives 0, while an empty type leaves the
                                // index unchanged.
                                selectedTabIndex = when (type) {
                                    "app_theme" -> 2
                                    "info_card_widget" -> 1
                                    "avatar_widget" -> 0
                                    else -> 0
                                }
                            }
                        }
                    }
                    if (selectedTabIndex < 0) {
                        // With no usable type, this falls back to the first tab's id, or to 0 when
                        // the list is empty.
                        selectedTabIndex = tabs.firstOrNull()?.id ?: 0
                    }

                    binding.tabLayout.setCurrentTab(selectedTabIndex)
                }, this@SelfDecorationTabFragment))
        }
    }

    /**
     * For any other key, onCompletion runs after both success and failure, so the loading dialog
     * is always dismissed. viewModel.usingDecoration runs only for emitted values, so it is
     * skipped after an error.
     */
    fun decorationUsingItem(model: Decoration, decorationUuid: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // For the app theme no request is made here, because the dialog takes over.
            if (model.key == "app_theme") {
                // 主题装修
                val dialog = if (model is Decoration.Normal && !decorationUuid.isNullOrEmpty()) {
                    // The remote dialog is used only for a Normal decoration with a non-empty
                    // uuid. Otherwise the plain dialog opens.
                    DecorationThemeChangeDialog.newRemoteInstance(model.data.decorationItem)
                } else {
                    DecorationThemeChangeDialog.newInstance()
                }
                dialog.showIfAbsent(DecorationThemeChangeDialog::class.java, parentFragmentManager)
            } else {
                // 图标装修和信息卡片装修
                DecorationApi.decorationUsingItem(model.key, decorationUuid)
                    .flowOn(Dispatchers.IO)
                    .onStart { LoadingDialogFragment.newInstance(false).show(childFragmentManager) }
                    .onCompletion { LoadingDialogFragment.dismiss(childFragmentManager) }
                    .catchApiError { ToastUtils.show(it) }
                    .collect { viewModel.usingDecoration(model) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBar())

        // Pads the root by the combined status and navigation bar insets, since edge-to-edge
        // drawing is enabled just above.
        binding.root.setInsetsListener { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Shows the initial state until fetchData succeeds and calls showNothing. Its reconnect
        // button reruns fetchData.
        binding.emptyView.Builder()
            .setReconnectClickListener { fetchData() }
            .show(null)

        // Collecting from CREATED means events are still handled while the view is created but not
        // started. The picked decoration fills the bottom bar, whose button puts it on or takes it off.
        viewModel.selectEvents
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, DecorationStateCollector(this) as FlowCollector<Decoration>)

        // 背景
        if (!DimenUtils.isNightMode(resources)) {
            // In day mode the root gets a full-rect shaded background from
            // SelfDecorationShaderFactory. At night it is transparent.
            binding.root.background = PaintDrawable().apply {
                shape = RectShape()
                shaderFactory = SelfDecorationShaderFactory()
            }
        } else {
            binding.root.background = ColorDrawable(Color.TRANSPARENT)
        }

        // Called last, after the empty view and the listeners are in place.
        fetchData()
    }

    companion object {
        /**
         * Held in the companion object, so every instance shares one holder. launch fills it and
         * fetchData empties it.
         */
        private val pendingArguments = PendingArguments()

        /**
         * Stores the arguments before starting the fragment, because the fragment receives only
         * the grey theme args and reads the rest from pendingArguments.
         */
        fun launch(context: Context, arguments: Bundle?) {
            pendingArguments.bundle = arguments

            FragmentLauncher.startFragment(
                context,
                SelfDecorationTabFragment::class.java.name,
                BaseActivity.createGreyThemeArgs(),
                null
            )
        }
    }
}

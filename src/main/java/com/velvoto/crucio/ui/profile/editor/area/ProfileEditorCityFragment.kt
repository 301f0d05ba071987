/*
 * Shows a list of cities passed in as JSON arguments. When one is chosen, it publishes the
 * formatted location to the activity-scoped ProfileEditorViewModel and pops itself off the back
 * stack. newInstance serialises the list with fastjson, and onViewCreated parses it back before
 * setting up insets, the toolbar and the list. The list's adapter then calls onCityPicked on each
 * click. Nothing is emitted when the signed-in user's location already equals the choice.
 */
package com.velvoto.crucio.ui.profile.editor.area

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileLocationEditorBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.BaseFragmentInsets
import insets.setWindowInsetsListener
import kotlinx.coroutines.launch
import location.CityLocation
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import unnamed.DimenUtils as ThemeUtils
import util.WindowUtils
import com.velvoto.crucio.feature.profile.editor.ProfileEditorViewModel
import unnamed.setWindowInsetsListener

class ProfileEditorCityFragment : BaseFragment(R.layout.fragment_profile_location_editor) {
    companion object {
        /**
         * The city list is stored as a JSON string, under the same keys that onViewCreated reads
         * back.
         */
        fun newInstance(title: String, data: List<CityLocation>): ProfileEditorCityFragment {
            return ProfileEditorCityFragment().apply {
                arguments = bundleOf(
                    "bundle_location_title" to title,
                    "bundle_city_data" to JSON.toJSONString(data)
                )
            }
        }
    }

    private var title: String? = null
    private var cityData: List<CityLocation>? = null

    private val binding: FragmentProfileLocationEditorBinding by FragmentBindingUtils.viewBinding(this, FragmentProfileLocationEditorBinding::bind)
    private val viewModel: ProfileEditorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = requireArguments()
        title = bundle.getString("bundle_location_title")
        // The arguments are read again every time the view is created, so the list is rebuilt from
        // the same bundle after the view is recreated.
        cityData = JSON.parseArray(bundle.getString("bundle_city_data"), CityLocation::class.java)

        initWindowInsets()
        initToolbar()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val adapter = ProfileEditorCityAdapter(cityData).apply {
            callback = ::onCityPicked
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            this.adapter = adapter
        }
    }

    private fun onCityPicked(id: String, city: String, name: String) {
        val location = formatLocation(city, name)
        val user = AuthStore.getInstance().user

        // The emit and the pop run in a coroutine tied to the view lifecycle, so both are
        // cancelled if the view is destroyed first. The pop runs only after emit returns.
        viewLifecycleOwner.lifecycleScope.launch {
            // With no signed-in user nothing is emitted, but the screen still closes.
            if (user != null && user.location != location) {
                viewModel.locationChangedFlow.emit(location)
            }

            FragmentBindingUtils.fragmentHelper(parentFragmentManager).popBackStack()
        }
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        // A null title falls back to the default select-location string.
        binding.toolbar.title = title ?: getString(R.string.profile_editor_select_location)
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun initWindowInsets() {
        // isStatusBarDark is passed as the opposite of the current dark-mode setting.
        WindowUtils.setupSystemBars(requireActivity().window, isStatusBarDark = !ThemeUtils.isDarkMode(resources))
        binding.root.setWindowInsetsListener(::applyInsets)
    }

    private fun applyInsets(v: View, windowInsets: WindowInsetsCompat) {
        // The root is padded by the status bar height even while the bar is hidden. The list gets
        // bottom padding equal to the visible navigation bar height.
        binding.root.updatePadding(
            top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        )

        binding.recyclerView.updatePadding(
            bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )

        // The same insets are then handed to BaseFragmentInsets.dispatchWindowInsets for this
        // fragment.
        BaseFragmentInsets.dispatchWindowInsets(this, windowInsets)
    }

    /**
     * Example: city "A" and name "B" give "A B", and an empty name gives just "A". An empty or
     * null city gives an empty string even when a name is present.
     */
    private fun formatLocation(city: String?, name: String?): String {
        return if (!city.isNullOrEmpty()) {
            if (!name.isNullOrEmpty()) "$city $name" else city
        } else {
            ""
        }
    }
}

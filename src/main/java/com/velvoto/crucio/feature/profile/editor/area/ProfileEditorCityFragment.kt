/*
 * Shows the cities of one area on a toolbar screen. The title and the city list come from the
 * fragment arguments, with the list as JSON decoded by ProfileEditAreaCity's serializer, and both
 * are read in onViewCreated before the adapter is built from them. The view model comes from
 * activityViewModels, so it is the same instance the host activity's other fragments get, which
 * lets a city pick reach them through locationFlow.
 */
package com.velvoto.crucio.feature.profile.editor.area

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentProfileLocationEditorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.serialization.builtins.ListSerializer
import unnamed.InsetsPaddingApplier
import unnamed.JsonHolder
import unnamed.MultiClickListener
import unnamed.ProfileEditAreaCity
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.createViewBinding

/**
 * 生活城市
 */
class ProfileEditorCityFragment : BaseFragment(R.layout.fragment_profile_location_editor) {
    companion object;

    val binding: FragmentProfileLocationEditorBinding by createViewBinding(FragmentProfileLocationEditorBinding::bind)
    internal val viewModel: ProfileEditorViewModel by activityViewModels()
    private var locationTitle: String? = null
    private var cityData: List<ProfileEditAreaCity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        val args = requireArguments()
        locationTitle = args.getString("bundle_location_title")
        cityData = JsonHolder.json.decodeFromString(
            ListSerializer(ProfileEditAreaCity.serializer()),
            args.getString("bundle_city_data") ?: ""
        )

        // EdgeToEdge
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        ViewUtils2.setInsetsListener(binding.rootView, InsetsPaddingApplier(this, 3.toByte()))

        binding.toolbar.setNavigationOnClickListener(MultiClickListener(this, 8.toByte()))
        // Without a bundle_location_title argument, the default area-editor string becomes the
        // title.
        binding.toolbar.title = locationTitle ?: getString(R.string.profile_area_editor)

        val adapter = ProfileEditorCityAdapter(cityData).apply {
            itemClickListener = ProfileEditorCityCallback(this@ProfileEditorCityFragment)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Turning off change animations stops the default crossfade when a row is changed
                // in place.
                supportsChangeAnimations = false
            }
            layoutManager = LinearLayoutManagerFixed(context)
            this.adapter = adapter
        }
    }
}

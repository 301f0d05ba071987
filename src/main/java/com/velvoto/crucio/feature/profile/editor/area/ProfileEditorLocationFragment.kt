/*
 * A profile location picker that lists provinces from a repository and tries to show the device's
 * current area in a header row. Every path that saves a value ends in saveResult, which emits to
 * the activity-scoped ProfileEditorViewModel's locationFlow and pops the back stack. After the
 * provinces load, the current-location lookup starts if location permission is already held;
 * otherwise a permission dialog is shown and its result listener starts the lookup. LocationHelper
 * receives this fragment through ProfileLocationBinders. findLocation(longitude, latitude) matches
 * a reverse-geocoded code against the repository's provinces and cityMap. Tapping a province goes
 * through pickProvince, which may save at once or open the city fragment.
 */
package com.velvoto.crucio.feature.profile.editor.area

import unnamed.ProfileEditorLocationListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.location.LocationHelper
import com.velvoto.crucio.databinding.FragmentProfileLocationEditorBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorViewModel
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import com.velvoto.crucio.ui.permission.LocationPermissionDialog
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

import unnamed.PermissionHelper.PermissionChecker
import unnamed.ProfileLocationBinders
import unnamed.ProfileEditorAreaProvince
import unnamed.ProfileEditAreaCity
import unnamed.JsonHolder
import unnamed.FragmentSwitcher
import unnamed.AnimationResourceIds
import kotlinx.serialization.builtins.ListSerializer
import unnamed.PermissionsHelper as PermissionConstants
import com.velvoto.crucio.ui.profile.editor.area.ProfileEditorLocationRepository
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener
import unnamed.showIfAbsent

class ProfileEditorLocationFragment : BaseFragment(R.layout.fragment_profile_location_editor) {
    private val binding by createViewBinding(FragmentProfileLocationEditorBinding::bind)
    private val viewModel: ProfileEditorViewModel by activityViewModels()
    private val repository = ProfileEditorLocationRepository()
    private val adapter = ProfileEditorLocationAdapter()

    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // all on an empty result map returns true, so an empty grant map also leads to the
            // lookup; any denied permission opens the app settings page instead.
            if (it.all { a -> a.value }) {
                findLocation()
            } else {
                PermissionConstants.gotoAppSettingPage(requireContext())
            }
        }
    }

    private lateinit var headerView: View
    lateinit var headerLocationLayout: View
    lateinit var headerCurrentLocationView: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.rootView.setInsetsListener { insets ->
            binding.recyclerView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        headerView = LayoutInflater.from(context).inflate(R.layout.include_profile_area_editor, null)
        headerView.findViewById<View>(R.id.skip).setOnClickListener {
            // Skipping saves an empty string, which saveResult emits only if it differs from the
            // user's stored location.
            saveResult("")
        }
        headerLocationLayout = headerView.findViewById(R.id.editor_location_layout)
        headerCurrentLocationView = headerView.findViewById(R.id.editor_current_position)

        // The adapter and its header layout belong to the fragment instance, not the view, so
        // onViewCreated can run again after returning from the city picker. Clearing first keeps a
        // second header from stacking up.
        if (adapter.headerLayout.childCount > 0) {
            adapter.headerLayout.removeAllViews()
        }
        adapter.headerLayout.addView(headerView)
        adapter.listener = ProfileEditorLocationListener {
            pickProvince(it)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@ProfileEditorLocationFragment.adapter
        }

        // Each emission replaces the list with repository.provinces rather than the emitted value.
        // It then repeats the permission check, and showIfAbsent keeps the dialog from being added
        // twice.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.loadData(requireContext())
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    synchronized(adapter) {
                        adapter.items.clear()
                        if (repository.provinces.isNotEmpty()) {
                            adapter.items.addAll(repository.provinces)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    if (PermissionChecker.hasAllPermissions(requireContext(), *PermissionConstants.LOCATION_PERMISSIONS)) {
                        findLocation()
                    } else {
                        LocationPermissionDialog().apply {
                            arguments = BasePermissionRequestDialog.createArguments(null)
                        }.showIfAbsent(BasePermissionRequestDialog::class.java, childFragmentManager)
                    }
                }
        }

        BasePermissionRequestDialog.setResultListener(requestKey = "LocationPermissionDialog.Key", fragmentManager = childFragmentManager, lifecycleOwner = viewLifecycleOwner) {
            // The dialog sends its result only when every permission was granted.
            findLocation()
        }
    }

    fun findLocation() {
        LocationHelper.requestLocation(viewLifecycleOwner.lifecycleScope, ProfileLocationBinders(this))
    }

    /**
     * For example, adCode "110105" gives code2 "11" and code4 "1101". The first province whose id
     * starts with "11" and has cities yields the city with id "110105", or failing that the first
     * one starting with "1101".
     */
    fun findLocation(longitude: Double, latitude: Double) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                val adCode = ProfileApi.regeoCode(longitude, latitude).single().orEmpty()
                // A code of any other length throws IllegalArgumentException here. A province or
                // city id too short for substring throws as well. Both are handled by the catch
                // below like any other failure.
                require(adCode.length == 6) { "adCode.length must be 6" }

                val code2 = adCode.substring(0, 2)
                val code4 = adCode.substring(0, 4)

                for (item in repository.provinces) {
                    if (item.id.substring(0, 2) != code2) {
                        continue
                    }
                    val areas = repository.cityMap[item.id]
                    if (areas.isNullOrEmpty()) {
                        continue
                    }
                    // Prefer an exact adCode match, then one sharing the first four digits
                    val area = areas.firstOrNull {
                        it.id == adCode
                    } ?: areas.firstOrNull {
                        it.id.substring(0, 4) == code4
                    }

                    if (area != null) {
                        emit(area)
                        return@flow
                    }
                }
                // Reached only when no province yields a matching city, so the catch below shows
                // the failure text.
                throw NoSuchElementException("not find")
            }.flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    headerLocationLayout.isEnabled = false
                    headerCurrentLocationView.text = getString(R.string.profile_location_failed)
                }
                .collect { area ->
                    val address = joinAddress(area.city, area.name)
                    headerLocationLayout.isEnabled = true
                    headerCurrentLocationView.text = address
                    headerLocationLayout.setOnClickListener {
                        saveResult(address)
                    }
                }
        }
    }

    /**
     * A province with one city saves the province alone; one with more cities opens the city
     * picker over this list (back returns here). A province with no cities does nothing.
     */
    private fun pickProvince(province: ProfileEditorAreaProvince) {
        val cities = repository.cityMap[province.id]
        if (cities.isNullOrEmpty()) return
        if (cities.size == 1) {
            saveResult(joinAddress(province.name, null))
            return
        }
        val cityFragment = ProfileEditorCityFragment().apply {
            arguments = Bundle().apply {
                putString("bundle_location_title", province.name)
                // The city list travels to ProfileEditorCityFragment as a JSON string in its
                // arguments, encoded with the shared JsonHolder.json instance.
                putString("bundle_city_data", JsonHolder.json.encodeToString(ListSerializer(ProfileEditAreaCity.serializer()), cities))
            }
        }
        // The city picker replaces the shared container with a back stack entry, so back returns
        // to this list and its view is created again.
        FragmentSwitcher.create(parentFragmentManager).replace(
            FragmentSwitcher.forFragment(R.id.child_fragment_container, cityFragment).apply {
                addToBackStack = true
                setCustomAnimations(AnimationResourceIds.translateAnimIds)
            }
        )
    }

    /**
     * The user is read before the coroutine starts. The new value is emitted only for a signed-in
     * user whose location differs, with null sent as an empty string. The back stack is popped in
     * every case, even when nothing was emitted.
     */
    fun saveResult(location: String?) {
        val user = AuthStore.getInstance().currentUser
        viewLifecycleOwner.lifecycleScope.launch {
            if (user != null && user.location != location) {
                viewModel.locationFlow.emit(location ?: "")
            }
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * joinAddress("A", "B") returns "A B", and joinAddress("A", null) returns "A".
     * joinAddress(null, "B") returns "", since a missing province drops the city too.
     */
    companion object LocationFormatter {
        fun joinAddress(province: String?, city: String?): String {
            return if (!province.isNullOrEmpty()) {
                if (!city.isNullOrEmpty()) {
                    "$province $city"
                } else province
            } else {
                ""
            }
        }
    }
}

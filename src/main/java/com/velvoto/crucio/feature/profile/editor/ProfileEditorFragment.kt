/*
 * Runs the profile editor screen, where each row for avatar, name, gender, era, location and
 * signature gets its own coded click listener. A value arriving on one of the shared view model's
 * flows starts the matching update method. That method shows a loading dialog, posts one field to
 * one of two profile endpoints on the IO dispatcher and toasts API errors. It then writes the
 * server's answer into a LiveData whose observer refreshes the row. The avatar takes a longer
 * path: pick an image, crop it to a square, save it as JPEG, upload it, then post the returned
 * uuid. onViewCreated wires the observers and flows first and seeds the LiveData from the stored
 * account last.
 */
package com.velvoto.crucio.feature.profile.editor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentProfileEditorBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.R as ThemeR
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AppFileDirs
import unnamed.BitmapUtils2
import unnamed.BitmapSaver
import unnamed.ApiConstantsHolder
import unnamed.UserEraBean
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.InsetsPaddingApplier
import unnamed.LocalImageBean
import unnamed.ProfileEditorClickListener
import unnamed.ProfileEditorFieldUpdater
import unnamed.JsonObjectBuilder2
import app.network2.ResponseParser
import app.user.UserProfile
import kotlinx.coroutines.flow.map
import unnamed.ToastUtils
import unnamed.setInsetsListener as applyWindowInsets
import unnamed.autoLightStyle
import app.util2.viewBinding

/**
 * 完善资料
 */
class ProfileEditorFragment : BaseFragment(R.layout.fragment_profile_editor) {
    companion object Launcher {
        /**
         * @param loginType 是否是登录流程进入的资料编辑
         * @param recommendUser 是否在登录注册流程后面推荐用户
         */
        fun launch(context: Context, loginType: Boolean, recommendUser: Boolean) {
            val clazzName = ProfileEditorFragment::class.java.name
            // Opens the screen by class name with the default activity args. The back handler and
            // onViewCreated read the two flags back from the fragment's arguments.
            FragmentLauncher.launch(context, clazzName, BaseActivity.createDefaultArgs(), Bundle().apply {
                putBoolean("bundle_login_type", loginType)
                putBoolean("bundle_recommend_user", recommendUser)
            })
        }
    }

    val binding: FragmentProfileEditorBinding by viewBinding(FragmentProfileEditorBinding::bind)
    /**
     * Scoped to the hosting activity, so any fragment of that activity that asks for this view
     * model gets the same instance and the same flows.
     */
    val viewModel: ProfileEditorViewModel by activityViewModels()
    /**
     * The era choices, filled in onViewCreated from the API constants. When the list is empty, the
     * era label and row stay hidden.
     */
    var items = listOf<UserEraBean>()

    /**
     * Result launchers must be registered before the fragment is created, which is why they are
     * property initializers. A null uri means the crop gave no result and is ignored.
     */
    val cropLauncher = registerForActivityResult(CropPicture()) { uri ->
        if (uri != null) {
            updateAvatar(uri)
        }
    }

    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // Crops to a 1:1 square no wider than 1080 px before anything is uploaded.
            cropLauncher.launch(CropPictureRequest(uri, CropConfig(aspectRatioX = 1, aspectRatioY = 1, maxWidth = 1080)))
        }
    }

    /** Starts the avatar flow above with the image picker (the avatar page's change button, through AvatarPicker). */
    fun pickAvatar() {
        pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    val sizeInPx = DimenUtils.dpToPx(50)
    /**
     * Enabled only while the child back stack is empty (see onViewCreated), so child entries are
     * popped first.
     */
    private val _backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only the recommend flag adds the extra screen; in every case the activity finishes,
            // so back never just returns to a previous page here.
            if (arguments?.getBoolean("bundle_recommend_user", false) == true) {
                LandingRecommendUserFragment.launch(requireActivity())
            }

            requireActivity().finish()
        }
    }

    /**
     * Avatar, name and signature go through the login personal-info endpoint, gender, era and
     * location through the any personal-info one; both answer with the updated profile.
     */
    private fun updateProfile(params: JsonObjectBuilder2) =
        ProfileApi.updateLoginPersonalInfo(params).map { ResponseParser.parse(it, UserProfile::class.java) }

    /**
     * Parses the same way as updateProfile, but its callers null-check the parsed user, while
     * updateProfile's callers read fields directly.
     */
    private fun updateUserInfo(params: JsonObjectBuilder2) =
        ProfileApi.updateAnyPersonalInfo(params).map { ResponseParser.parse(it, UserProfile::class.java) }

    private fun updateAvatar(uri: Uri) {
        lifecycleScope.launch {
            // flowOn(Dispatchers.IO) moves this whole block off the main thread: decode, save,
            // upload and the profile update. collect still runs on the main thread, so the
            // LiveData can be set directly.
            flow {
                // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of
                // alpha, which a JPEG would drop anyway.
                val bitmap = BitmapUtils2.decodeBitmap(App.getContext().contentResolver, uri, Bitmap.Config.RGB_565)
                val file = BitmapSaver.save(
                    bitmap, Bitmap.CompressFormat.JPEG, 98, AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
                )
                // lifecycleScope is cancelled with the fragment, and these checks stop the work
                // before the upload and before the profile call if that has happened during the
                // slow steps.
                currentCoroutineContext().ensureActive()
                // A null upload flow becomes a FileNotFoundException naming the saved file.
                // single() throws if the upload flow emits no item or more than one.
                val image = ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height))
                    ?.single() ?: throw FileNotFoundException(file.absolutePath)
                currentCoroutineContext().ensureActive()
                val params = JsonObjectBuilder2()
                params.putString("avatar_uuid", image.uuid)
                emit(updateProfile(params).single())
            }.flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    // Stores the server's uuid rather than the local file, so the avatar row's
                    // observer shows what the profile really holds.
                    viewModel.avatar.value = it.avatarUuid
                }
        }
    }

    private fun updateNickName(nickName: String) {
        lifecycleScope.launch {
            // The dialog goes up before the request. onCompletion dismisses it whether the flow
            // finishes normally or with an error.
            LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)
            val params = JsonObjectBuilder2()
            params.putString("name", nickName)
            updateProfile(params)
                .flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    viewModel.name.value = it.name
                }
        }
    }

    fun updateGender(gender: String) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)
            val params = JsonObjectBuilder2()
            params.putString("gender", gender)
            updateUserInfo(params)
                .flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { user ->
                    if (user != null) {
                        // A missing gender becomes an empty string, so the observers never receive
                        // null; a null user leaves the old value in place.
                        viewModel.gender.value = user.gender ?: ""
                    }
                }
        }
    }

    private fun updateEra(era: String) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)
            val params = JsonObjectBuilder2()
            params.putString("era", era)
            // Here catch sits before onCompletion, so the error is toasted first and onCompletion
            // then sees a normal end. The dialog is dismissed in either order.
            updateUserInfo(params)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .collect { user ->
                    if (user != null) {
                        viewModel.era.value = user.era ?: ""
                    }
                }
        }
    }

    private fun updateLocation(location: String) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)
            val params = JsonObjectBuilder2()
            params.putString("location", location)
            // Location is saved into the view model's city field, which the observer with code 0
            // displays.
            updateUserInfo(params)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .collect { user ->
                    if (user != null) {
                        viewModel.city.value = user.location ?: ""
                    }
                }
        }
    }

    private fun updateSignature(signature: String) {
        lifecycleScope.launch {
            LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)
            val params = JsonObjectBuilder2()
            params.putString("signature", signature)
            // Signature, like name and avatar, uses the login personal-info endpoint, and a null
            // signature becomes an empty string.
            updateProfile(params)
                .flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismiss(parentFragmentManager) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    viewModel.signature.value = it.signature ?: ""
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, _backPressedCallback)
        // Computed once here for the starting state. The listener below keeps it current: with 0
        // entries this callback handles back, with 1 or more the child stack pops.
        _backPressedCallback.isEnabled = childFragmentManager.backStackEntryCount <= 0
        childFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            // Recomputed after each committed change, whether it is a push or a pop.
            override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
                _backPressedCallback.isEnabled = childFragmentManager.backStackEntryCount <= 0
            }

            override fun onBackStackChanged() {
            }
        })

        // Without a stored account there is nothing to edit, so the activity finishes and none of
        // the setup below runs.
        val account = AuthStore.getInstance().account ?: let {
            requireActivity().finish()
            return
        }

        items = ApiConstantsHolder.getConstants().userEra

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )

        binding.rootView.applyWindowInsets(InsetsPaddingApplier(this, 5))
        // Missing arguments count as not coming from login.
        val fromLogin = arguments?.getBoolean("bundle_login_type", false) ?: false
        binding.toolbar.setNavigationOnClickListener(ProfileEditorClickListener(this, 1))
        // In the login flow the back arrow is removed, a setup title is shown, and a skip button
        // is offered instead.
        if (fromLogin) {
            binding.toolbar.navigationIcon = null
            binding.toolbar.title = App.getContext().getString(R.string.account_improve_data_title)
            binding.skipView.isVisible = true
            binding.skipView.setOnClickListener(ProfileEditorClickListener(this, 2))
        } else {
            binding.toolbar.setNavigationIcon(ThemeR.drawable.ic_theme_arrow_back)
            binding.skipView.isGone = true
        }

        binding.avatarView.setOnClickListener(ProfileEditorClickListener(this, 0))
        binding.nameView.setOnClickListener(ProfileEditorClickListener(this, 3))
        binding.genderView.setOnClickListener(ProfileEditorClickListener(this, 4))
        // The era label and row are hidden together when the constants give no era choices.
        binding.ageLabelView.isVisible = items.isNotEmpty()
        binding.ageView.isVisible = items.isNotEmpty()
        binding.ageView.setOnClickListener(ProfileEditorClickListener(this, 5))
        binding.locationView.setOnClickListener(ProfileEditorClickListener(this, 6))
        binding.signatureView.setOnClickListener(ProfileEditorClickListener(this, 7))

        // Each LiveData gets its own updater instance whose code selects the row it refreshes;
        // observers follow the view lifecycle, so they stop when the view is destroyed.
        viewModel.avatar.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 2)))
        viewModel.name.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 3)))
        viewModel.gender.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 4)))
        viewModel.era.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 5)))
        viewModel.city.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 0)))
        viewModel.signature.observe(viewLifecycleOwner, Observer(ProfileEditorFieldUpdater(this, 1)))
        // Each flow value triggers its own server request, so two values in a row send two
        // requests.
        viewModel.genderFlow.collectWithLifecycle(viewLifecycleOwner) { gender ->
            updateGender(gender)
        }
        viewModel.nameFlow.collectWithLifecycle(viewLifecycleOwner) { nickName ->
            updateNickName(nickName)
        }
        viewModel.locationFlow.collectWithLifecycle(viewLifecycleOwner) { location ->
            updateLocation(location)
        }

        viewModel.eraFlow.collectWithLifecycle(viewLifecycleOwner) { era ->
            updateEra(era)
        }

        viewModel.signatureFlow.collectWithLifecycle(viewLifecycleOwner) { signature ->
            updateSignature(signature)
        }

        // Seeding happens after the observers are attached, so each row is filled at once from the
        // account. It runs on every view creation and overwrites whatever the view model held
        // before.
        viewModel.avatar.value = account.avatarUuid ?: ""
        viewModel.name.value = account.displayName()
        viewModel.gender.value = account.gender ?: ""
        viewModel.era.value = account.eraValue ?: ""
        viewModel.city.value = account.location ?: ""
        viewModel.signature.value = account.signature ?: ""
    }

}

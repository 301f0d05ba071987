/*
 * Edits one role of a profile. The role arrives as JSON in the fragment arguments, the user's
 * changes collect in a key-value request object, and submitting sends that request to the
 * collection API and hands the returned role back to the calling activity. Each refresh method
 * shows the pending value from the request first and falls back to the loaded role, so edits
 * appear on screen before they are saved. Each edit handler writes to the request, refreshes its
 * view and enables the submit button. A locally cropped avatar is uploaded first so that its new
 * uuid can travel in the same role request.
 */
package com.velvoto.crucio.ui.role.editor

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.lifecycleScope
import unnamed.BitmapUtils2 as BitmapLoader
import bitmaputils.BitmapUtil
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleEditorBinding
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropHelper
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import dialogutils.setListItems
import flowutils.FlowHelper
import unnamed.DialogUtil
import fragmentutils.viewBinding
import imagecache.ImageCache
import imagepicker.ImagePickerConfig
import app.image.ImageUrlBuilder as ImageUrlHelper
import model.ProfileRole
import resourceutils.getDimensionPixelSize
import app.storage.AppStorage
import upload.ImageFile
import utils.FragmentIntentHelper
import unnamed.ToastHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

class RoleEditorFragment : BaseFragment(R.layout.fragment_role_editor) {
    private val binding: FragmentRoleEditorBinding by viewBinding(FragmentRoleEditorBinding::bind)

    /**
     * The crop result arrives as a Uri and goes to setLocalAvatar, which only records it in the
     * request; the image is uploaded later, in submit.
     */
    private val cropHelper = CropHelper(this) {
        setLocalAvatar(it)
    }

    private val request = RoleEditorRequest()
    /**
     * Resolved once with the application context; it sizes the remote avatar URL in refreshAvatar.
     */
    private val avatarSize = getDimensionPixelSize(App.getContext(), R.dimen.avatar_large_size)

    private var characterUuid: String? = null
    /**
     * If readArguments cannot set this, it throws, so every later method can read role only after
     * onViewCreated has succeeded.
     */
    private lateinit var role: ProfileRole
    /**
     * submit cancels any earlier job before launching a new one, so repeated taps do not run two
     * uploads side by side.
     */
    private var loadJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()

        // Any failure while reading arguments or filling the views, including a missing role JSON,
        // finishes the host activity instead of leaving a half-filled editor; the listeners are
        // already bound by then.
        try {
            val arguments = requireArguments()
            readArguments(arguments, savedInstanceState)
            bindViews()
        } catch (e: Exception) {
            requireActivity().finish()
        }
    }

    private fun bindListeners() {
        binding.submitButton.setOnClickListener(::onSubmitClick)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // The key must match the one the description dialog posts its result under; tying it to
        // viewLifecycleOwner drops the listener when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "UgcEditorDescInputDialog.Key",
            viewLifecycleOwner
        ) { key, result ->
            onDescResult(key, result)
        }
    }

    private fun bindViews() {
        // A null name shows as an empty field.
        binding.nameEdit.setText(role.name?.trim() ?: "")

        refreshAvatar()
        refreshRoleType()
        refreshGender()
        refreshBirthday()
        refreshDesc()

        bindButtons()
    }

    fun bindButtons() {
        // At first display this is true only when edits were restored from saved state; the edit
        // handlers enable it later.
        binding.submitButton.isEnabled = !request.isEmpty()
        binding.avatarView.setOnClickListener(::onAvatarClick)
        binding.roleTypeView.setOnClickListener(::showRoleTypeDialog)
        binding.genderView.setOnClickListener(::showGenderDialog)
        binding.birthdayView.setOnClickListener(::onBirthdayClick)
        binding.descView.setOnClickListener(::onDescClick)
    }

    fun refreshAvatar() {
        val avatar = role.avatarUuid
        val localUri = request.getString(RoleEditorRequest.INTERNAL_AVATAR_LOCAL_URI)
        // A cropped local image that has not been uploaded yet wins over the role's remote avatar;
        // with neither, Uri.EMPTY clears the view.
        val uri = if (!localUri.isNullOrEmpty()) {
            Uri.parse(localUri)
        } else if (!avatar.isNullOrEmpty()) {
            Uri.parse(ImageUrlHelper.getImageUrl(avatar, avatarSize))
        } else {
            Uri.EMPTY
        }
        binding.avatarView.setImageURI(uri)
    }

    fun refreshBirthday() {
        binding.birthdayView.text = getBirthday()
    }

    fun refreshDesc() {
        var desc = request.getString(RoleEditorRequest.DESC)
        // An empty pending description counts as no edit, so the role's saved description is shown
        // instead; the hint appears only when both are empty.
        if (desc.isNullOrEmpty()) {
            desc = role.desc
        }
        desc = desc?.trim() ?: ""
        binding.descView.text = desc.ifEmpty { getString(R.string.editor_input_hint_role_name) }
    }

    fun refreshGender() {
        var gender = request.getString(RoleEditorRequest.GENDER)
        if (gender.isNullOrEmpty()) {
            gender = role.gender
        }
        // Stored codes map to labels; any other value, including null, shows as blank text.
        binding.genderView.text = when (gender) {
            "male" -> App.getContext().getString(R.string.gender_male)
            "female" -> App.getContext().getString(R.string.gender_female)
            "unknown" -> App.getContext().getString(R.string.gender_unknown)
            else -> ""
        }
    }

    fun refreshRoleType() {
        var type = request.getString(RoleEditorRequest.ROLE_TYPE)
        if (type.isNullOrEmpty()) {
            type = role.roleType
        }
        // Same mapping as gender: unmatched or null types leave the label blank.
        binding.roleTypeView.text = when (type) {
            "main" -> App.getContext().getString(R.string.role_type_main)
            "minor" -> App.getContext().getString(R.string.role_type_minor)
            "utility" -> App.getContext().getString(R.string.role_type_utility)
            "unknown" -> App.getContext().getString(R.string.role_type_unknown)
            else -> ""
        }
    }

    fun getBirthday(): String? {
        var birthday = request.getString(RoleEditorRequest.BIRTHDAY)
        // Unlike the other fields this checks only for null, so an empty string stored by
        // onBirthdayCleared overrides role.birthday and displays as cleared.
        if (birthday == null) {
            birthday = role.birthday
        }
        return birthday
    }

    /**
     * Role JSON comes from the launch arguments; edits saved by onSaveInstanceState are merged
     * back into the request, so a recreated screen keeps them.
     */
    fun readArguments(arguments: Bundle, savedInstanceState: Bundle?) {
        val json = arguments.getString("bundle_json")
        if (!json.isNullOrEmpty()) {
            role = JSON.parseObject(json, ProfileRole::class.java)
        }

        characterUuid = arguments.getString("bundle_character_uuid")

        val extraData = savedInstanceState?.getString("bundle_extra_data")
        if (!extraData.isNullOrEmpty()) {
            val temp = JSON.parseObject(extraData, RoleEditorRequest::class.java)
            request.putAll(temp)
        }

        if (!::role.isInitialized) {
            throw IllegalArgumentException("illegal data")
        }
    }

    //region events
    private fun showGenderDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setListItems(
                arrayOf(
                    App.getContext().getString(R.string.gender_male),
                    App.getContext().getString(R.string.gender_female),
                    App.getContext().getString(R.string.gender_unknown)
                )
            ) { dialog: DialogInterface, which: Int ->
                onGenderSelected(dialog, which)
            }
            .show()
    }

    private fun onGenderSelected(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, which: Int) {
        // The index follows the order of the list in showGenderDialog; any index past 1 becomes
        // "unknown", which is also item 2.
        val gender = when (which) {
            0 -> "male"
            1 -> "female"
            else -> "unknown"
        }

        request[RoleEditorRequest.GENDER] = gender

        refreshGender()
        binding.submitButton.isEnabled = true
    }

    private fun onBirthdayClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val birthday = getBirthday()
        // With a birthday already set, a tap only offers to clear it; the date picker opens only
        // when no birthday is shown, so changing a date takes a clear and then a pick.
        if (!birthday.isNullOrEmpty()) {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(R.string.role_birthday_clear_tip)
                .setPositiveButton(R.string.clear_text) { dialog: DialogInterface, which: Int ->
                    onBirthdayCleared(
                        dialog,
                        which
                    )
                }
                .setNegativeButton(R.string.no_text, null)
                .show()
        } else {
            // The picker opens on 1 January 2000, because DatePickerDialog months are zero-based
            // and 0 means January.
            DatePickerDialog(
                requireActivity(),
                { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                    onBirthdaySet(view, year, month, dayOfMonth)
                },
                2000,
                0,
                1
            )
                .show()
        }
    }

    private fun onBirthdaySet(
        @Suppress("UNUSED_PARAMETER") view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val calendar = Calendar.getInstance()
        // Sets year, month, day, hour and minute, then seconds to 0; for example year 2000, month
        // 0 and day 1 format below as "2000-01-01", since MM prints the zero-based month plus one.
        calendar[year, month, dayOfMonth, 0, 0] = 0
        // If formatting fails, the empty string is stored, which getBirthday then treats as a
        // cleared birthday.
        var format = ""
        try {
            format = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        } catch (ignore: Exception) {
        }
        request[RoleEditorRequest.BIRTHDAY] = format

        refreshBirthday()
        binding.submitButton.isEnabled = true
    }

    private fun onBirthdayCleared(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        // An empty string rather than a removal, so getBirthday does not fall back to the role's
        // birthday and the clear is sent with the request.
        request[RoleEditorRequest.BIRTHDAY] = ""

        refreshBirthday()
        binding.submitButton.isEnabled = true
    }

    private fun onDescClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The dialog is seeded with the current description and limited to 200 characters.
        DialogUtil.showDialog(
            UgcEditorDescInputDialog.newInstance(
                (request.getString(RoleEditorRequest.DESC).takeUnless { it.isNullOrEmpty() } ?: role.desc)?.trim() ?: "",
                App.getContext().getString(R.string.editor_input_hint_role_name),
                200,
            ),
            UgcEditorDescInputDialog::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Routes through the dispatcher like the system back key; no result is set, so the caller
        // receives no updated role.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submit()
    }

    private fun onAvatarClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The crop is forced square and capped at 1080, matching the round avatar view.
        cropHelper.pickImage(
            CropConfig.Builder().aspectRatio(1, 1).maxSize(1080).build(),
            ImagePickerConfig.createDefault()
        )
    }

    private fun onDescResult(
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        result: Bundle,
    ) {
        val desc = result.getString("bundle_text")
        // The text may be null if the dialog's bundle lacks it; refreshDesc then falls back to the
        // role's saved description.
        request[RoleEditorRequest.DESC] = desc

        refreshDesc()
        binding.submitButton.isEnabled = true
    }

    private fun showRoleTypeDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        AppAlertDialog.AlertBuilder(requireActivity())
            .setListItems(
                arrayOf(
                    App.getContext().getString(R.string.role_type_main),
                    App.getContext().getString(R.string.role_type_minor),
                    App.getContext().getString(R.string.role_type_utility),
                    App.getContext().getString(R.string.role_type_unknown)
                )
            ) { dialog: DialogInterface, which: Int ->
                onRoleTypeSelected(dialog, which)
            }
            .show()
    }

    private fun onRoleTypeSelected(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, which: Int) {
        // The index follows the order of the list in showRoleTypeDialog; index 3 and anything
        // beyond it become "unknown".
        val type: String = when (which) {
            0 -> "main"
            1 -> "minor"
            2 -> "utility"
            else -> "unknown"
        }
        request[RoleEditorRequest.ROLE_TYPE] = type

        refreshRoleType()
        binding.submitButton.isEnabled = true
    }

    private fun submit() {
        // With no edits there is nothing to send, so the tap is ignored.
        if (request.isEmpty()) {
            return
        }

        loadJob?.cancel()
        // Launched in the view's lifecycle scope, so leaving the screen cancels the upload and the
        // role edit.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val localUri = request.getString(RoleEditorRequest.INTERNAL_AVATAR_LOCAL_URI)
            val source = if (!localUri.isNullOrEmpty()) {
                // Upload the cropped avatar first, then submit the role with the new avatar uuid
                flow {
                    // single() ends the flow with an error if the loader emits no bitmap or more
                    // than one, and the same holds for the upload below.
                    val bitmap = BitmapLoader.loadBitmap(App.getContext(), Uri.parse(localUri)).single()
                    // The bitmap is re-encoded as JPEG at quality 90 into a fresh upload file; its
                    // width and height go with the file to the upload call.
                    val cacheFile = BitmapUtil.saveBitmap(
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        90,
                        AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
                    )
                    val resource = ResourceApi.uploadImage(
                        ImageFile(cacheFile.absolutePath, bitmap.width, bitmap.height)
                    ).single()
                    // The client-only local Uri is dropped before the role request goes out and is
                    // replaced by the uuid the server assigned to the uploaded image.
                    request.remove(RoleEditorRequest.INTERNAL_AVATAR_LOCAL_URI)
                    request[RoleEditorRequest.AVATAR_UUID] = resource.uuid
                    emitAll(request.uploadRole())
                }
            } else {
                request.uploadRole()
            }

            // Shown before collection starts; onCompletion dismisses it whether the flow succeeds,
            // fails or is cancelled.
            LoadingDialogFragment.newInstance().show(parentFragmentManager)

            FlowHelper.catchError(
                source.flowOn(Dispatchers.IO).onCompletion {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
            ) {
                // Errors become a toast and the editor stays open, so the user can try again.
                ToastHelper.showToast(it)
            }.collect {
                // The updated role goes back under the same "bundle_json" key that createIntent
                // uses for input, and the activity then closes.
                val data = Intent()
                data.putExtra("bundle_json", JSON.toJSONString(it))
                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
            }
        }
    }

    private fun setLocalAvatar(uri: Uri) {
        ImageCache.getInstance().clear(uri)
        request[RoleEditorRequest.INTERNAL_AVATAR_LOCAL_URI] = uri.toString()

        refreshAvatar()
        binding.submitButton.isEnabled = true
    }
    //endregion

    suspend fun RoleEditorRequest.uploadRole(): Flow<ProfileRole> {
        // Identifiers are added only at submit time: the character uuid when it is non-empty, and
        // the role uuid when the loaded role has one.
        if (characterUuid?.isNotEmpty() == true) {
            this[RoleEditorRequest.CHARACTER_UUID] = characterUuid
        }
        if (!role.uuid.isNullOrEmpty()) {
            this[RoleEditorRequest.ROLE_UUID] = role.uuid
        }
        return CollectionApi.editRole(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only pending edits are saved, under the key readArguments reads back; an untouched
        // editor saves nothing.
        if (!request.isEmpty()) {
            outState.putString("bundle_extra_data", JSON.toJSONString(request))
        }
    }

    /**
     * Keys of the pending edit map; INTERNAL_AVATAR_LOCAL_URI is used only on this screen and is
     * removed before a role request carrying a new avatar is sent.
     */
    class RoleEditorRequest : JsonRequestParams() {
        companion object {
            const val CHARACTER_UUID = "character_uuid"

            const val ROLE_UUID = "role_uuid"

            const val INTERNAL_AVATAR_LOCAL_URI = "internal_avatar_local_uri"
            const val AVATAR_UUID = "avatar_uuid"

            const val ROLE_TYPE = "role_type"
            const val GENDER = "gender"
            const val BIRTHDAY = "birthday"
            const val DESC = "desc"
        }
    }

    companion object Launcher {
        /**
         * Packs the role as JSON and, only when it is non-empty, the character uuid, under the
         * keys readArguments reads; the fragment class name lets the helper build the host intent.
         */
        fun createIntent(context: Context, role: ProfileRole, characterUuid: String?): Intent {
            val path = RoleEditorFragment::class.java.name
            val args = BaseActivity.createBundle()
            val bundle = Bundle().apply {
                putString("bundle_json", JSON.toJSONString(role))
                if (!characterUuid.isNullOrEmpty()) {
                    putString("bundle_character_uuid", characterUuid)
                }
            }
            return FragmentIntentHelper.createIntent(context, path, args, bundle)
        }
    }
}

/*
 * Shows the co-writing invitation screen. onCreate builds the repository from the launching intent
 * and styles the window, then calls fetchInvitationData; each value it collects drives
 * bindInviterInfo and bindCoWritingState. Every binder reads shared state kept in the repository
 * (currentUser, collaborator and invitation), so a binder simply returns while a piece it needs is
 * still null. The accept and deny calls write the returned status back into repository.invitation
 * and redraw through bindCoWritingState. A user-update stream replaces the cached currentUser and
 * redraws the inviter views.
 */
package com.velvoto.crucio.feature.ugc.invationcowriting

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi as UgcApi2
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.ActivityUgcInvitationCoWritingBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Objects
import unnamed.DimenUtils
import unnamed.GradientBackgroundDrawable
import unnamed.InsetsListener
import unnamed.InvitationClickListener
import unnamed.UgcInvitationStatusResponse as InvitationResult
import unnamed.SystemBarStyles
import unnamed.ToastUtils
import unnamed.UgcDetailLauncher
import unnamed.ViewUtils2

/**
 * 合作邀请 Activity
 */
class UgcInvitationCoWritingActivity2 : BaseActivity(R.layout.activity_ugc_invitation_co_writing) {
    /**
     * Assigned at the start of onCreate. Every binder and network call reads it, so none of them
     * may run before that assignment.
     */
    lateinit var repository: InvitationRepository
    /**
     * Binds to the first child of the content frame, so it works only after the layout passed to
     * the BaseActivity constructor has been inflated. With no child it throws the error below.
     * NONE mode means no locking, so it must be read from the main thread only.
     */
    val binding: ActivityUgcInvitationCoWritingBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityUgcInvitationCoWritingBinding.bind(childAt)
    }
    val userUpdateViewModel: UserUpdateSyncViewModel by viewModels()
    /**
     * Pixel size computed once, when the activity is constructed, and used to request the avatar
     * image in bindInviterInfo.
     */
    val avatarSize = DimenUtils.dpToPx(110)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNonNull throws a NullPointerException when the activity has no intent, rather
        // than building the repository from null.
        repository = InvitationRepository(Objects.requireNonNull(intent))

        enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle.Companion))
        ViewUtils2.setInsetsListener(binding.root, InsetsListener(9))
        binding.root.background = GradientBackgroundDrawable(DimenUtils.isDarkMode(resources))

        binding.closeView.setOnClickListener(InvitationClickListener(this, 0))
        binding.emptyView.StateBinder().onRetry { fetchInvitationData() }.bindDataSource(null)

        // Updates are ignored until currentUser is loaded, and also when the map has no entry for
        // that user's uuid. Otherwise the fresh user object replaces the cached one and only the
        // inviter views are redrawn.
        userUpdateViewModel.flowWithLifecycleChange(this) { userMap ->
            val currentUser = repository.currentUser ?: return@flowWithLifecycleChange
            val user = userMap[currentUser.uuid] ?: return@flowWithLifecycleChange
            repository.currentUser = user
            bindInviterInfo()
        }

        fetchInvitationData()
    }

    fun fetchInvitationData() {
        lifecycleScope.launch {
            // flowOn moves the upstream request to the IO dispatcher while collection stays in
            // lifecycleScope, so the view updates below run on the main thread. Errors go to
            // emptyView, whose retry handler set in onCreate calls this method again.
            repository.fetchInvitation()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message->
                    binding.emptyView.showErrorMessage(message, true)
                }
                .collect {
                    // Clears the error or empty state before drawing. Both binders read the
                    // repository fields that the fetch filled.
                    binding.emptyView.showNothing()
                    bindInviterInfo()
                    bindCoWritingState()
                }
        }
    }


    /**
     * 渲染合作协议状态、文案与按钮事件信息
     */
    fun bindCoWritingState() {
        // Nothing is rendered unless both collaborator and invitation are present.
        val collaborator = repository.collaborator ?: return
        val collaboratorName = collaborator.name
        val invitation = repository.invitation ?: return

        binding.imageView.isVisible = true

        val descText: String
        val acceptedText: String

        // The status chooses the texts, image and buttons. Any other value leaves both texts empty
        // and keeps the image and button visibility from earlier calls.
        when (invitation.status) {
            0 -> { // 等待回应
                // isCurrentUser selects the inviter-side string. An empty collaborator name is
                // replaced with a placeholder string before formatting.
                descText = App.getContext().getString(if (repository.isCurrentUser()) R.string.cooperation_desc_waiting_inviter else R.string.cooperation_desc_waiting,
                    if (TextUtils.isEmpty(collaboratorName)) App.getContext().getString(R.string.collection_name_empty) else collaboratorName
                )
                acceptedText = App.getContext().getString(R.string.cooperation_waiting)

                binding.doneButton.apply {
                    isVisible = true
                    setOnClickListener(CoWritingClickListener(this@UgcInvitationCoWritingActivity2, 0))
                }
                binding.imageView.setImageResource(R.drawable.ic_ugc_invitation)
                // While waiting, only the non-current side gets a cancel button.
                binding.cancelButton.isVisible = !repository.isCurrentUser()
            }
            -1 -> { // 已拒绝
                descText = App.getContext().getString(if (repository.isCurrentUser()) R.string.cooperation_desc_denied_inviter else R.string.cooperation_desc_denied,
                    if (TextUtils.isEmpty(collaboratorName)) App.getContext().getString(R.string.collection_name_empty) else collaboratorName
                )
                acceptedText = ""

                binding.doneButton.apply {
                    // In the denied state, the done button is shown only to the current user.
                    isVisible = repository.isCurrentUser()
                    setOnClickListener(InvitationClickListener(this@UgcInvitationCoWritingActivity2, 2))
                }
                binding.imageView.setImageResource(R.drawable.ic_empty5_default)
                binding.cancelButton.isVisible = false
            }
            1 -> { // 已接受
                descText = App.getContext().getString(if (repository.isCurrentUser()) R.string.cooperation_desc_accepted_inviter else R.string.cooperation_desc_accepted,
                    if (collaboratorName.isNullOrEmpty()) App.getContext().getString(R.string.collection_name_empty) else collaboratorName
                )
                acceptedText = App.getContext().getString(R.string.cooperation_accepted)

                binding.doneButton.apply {
                    isVisible = true
                    setOnClickListener(InvitationClickListener(this@UgcInvitationCoWritingActivity2, 1))
                }
                binding.imageView.setImageResource(R.drawable.ic_ugc_invitation)
                binding.cancelButton.isVisible = false
            }
            else -> {
                descText = ""
                acceptedText = ""
            }
        }

        // The text and listener are set on every call, whatever the status. Only the visibility
        // differs between branches.
        binding.cancelButton.apply {
            text = context.getString(R.string.cooperation_denied)
            setOnClickListener(CoWritingClickListener(this@UgcInvitationCoWritingActivity2, 1))
        }

        binding.doneButton.apply {
            // For the current user this overrides acceptedText in every status. For example, in
            // the denied state the visible button shows the inviter label instead of the empty
            // string.
            text = if (repository.isCurrentUser()) context.getString(R.string.cooperation_accepted_inviter) else acceptedText
        }

        binding.descView.text = SpannableString(descText).apply {
            // 从第 10 个字符起高亮到末尾
            val colorAccent = MaterialColors.getColor(this@UgcInvitationCoWritingActivity2, androidx.appcompat.R.attr.colorAccent, Color.BLACK)
            // The offset is fixed. A 15-character description gets characters 10 to 14 coloured
            // with colorAccent, or black if the attribute is missing. Descriptions of 10
            // characters or fewer stay uncoloured.
            if (descText.length > 10) {
                setSpan(ForegroundColorSpan(colorAccent), 10, descText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * 渲染邀请人信息
     */
    fun bindInviterInfo() {
        val currentUser = repository.currentUser ?: return

        binding.avatarView.isVisible = true
        binding.nameView.text = currentUser.displayName()
        binding.nameView.isVisible = !repository.isCurrentUser()
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, currentUser.avatarUuid))
        binding.avatarView.isVisible = !repository.isCurrentUser()
    }

    /**
     * 打开合作页面
     */
    fun openCoWritingPage() {
        // Passes the collaborator straight to the launcher, even when it is null.
        UgcDetailLauncher.startDetailActivityDefault(this, repository.collaborator)
    }

    /**
     * 接受合作
     */
    fun coWritingAccepted() {
        lifecycleScope.launch {
            // Keyed by the repository's bundleUuid. A failure only shows a toast and leaves the
            // screen unchanged.
            UgcApi2.acceptInvitation(repository.bundleUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect { result: InvitationResult ->
                    repository.invitation?.status = result.status
                    // The returned status is copied into the cached invitation, a step skipped if
                    // that is null, and the screen is redrawn from it. For example, 0 becoming 1
                    // switches to the accepted texts and hides the cancel button.
                    bindCoWritingState()
                }
        }
    }

    /**
     * 拒绝合作
     */
    fun coWritingDenied() {
        lifecycleScope.launch {
            // Same flow as coWritingAccepted but using denyInvitation. The result is cast to the
            // status response type before use, so any other type throws ClassCastException.
            UgcApi2.denyInvitation(repository.bundleUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    ToastUtils.showToast(message)
                }
                .collect { result ->
                    result as InvitationResult
                    // Writing back the status lets bindCoWritingState choose its branch. For
                    // example, -1 shows the denied image and hides the cancel button.
                    repository.invitation?.status = result.status
                    bindCoWritingState()
                }
        }
    }

    companion object
}

/*
 * Runs one of many bound actions from a single callback type, chosen by a fixed byte opcode. The
 * two values captured at construction and the one argument passed to invoke are cast inside each
 * branch to the types that branch expects. Some branches edit a caller-owned mutable list in
 * place. Some fill a view binding from a model and attach click listeners. Others hand all three
 * values to callLibraryLambda together with a class name and a member name. Nothing is shared
 * between calls, so each invocation depends only on the opcode, the captured pair and the
 * argument.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.activity.FullyDrawnReporter
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.material3.ScrollFieldState
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SliderState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.scale
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.ViewModelStoreProvider
import androidx.savedstate.serialization.SavedStateConfiguration
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.IncludeProfileHeaderMilerexBinding
import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailInfoBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutAdaptationsBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutIntroductionBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailHeaderBinding
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentHeaderCardBinding
import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserMilerexBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailInfoBinder
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailTagAdapter
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutIntroBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageAdapter
import com.velvoto.theme.R as ThemeR
import com.xingin.xhssharesdk.core.MeltaVelSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import li.etc.skyshare.ShareActivity
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.CommentListItem32 as CommentListItem

/**
 * Single-argument callback that runs one of several bound actions, chosen by [opcode],
 * on the two captured values [first] and [second].
 */
class ActionFunction(
    val first: Any?,
    val second: Any?,
    val opcode: Byte,
) : Function1<Any?, Any?> {
    /**
     * The opcode never changes after construction, so one instance always runs the same branch.
     * Each branch casts first, second and arg with as. A value of the wrong class therefore throws
     * ClassCastException when invoked, not when the instance is built. For generic types such as
     * List or Function1, only the raw class is checked. Most branches return Unit. Opcode 21
     * returns a Boolean, and the forwarding branches return whatever callLibraryLambda yields.
     */
    override operator fun invoke(arg: Any?): Any? {
        // Any opcode not listed below, including every negative byte and every value from 29 up,
        // falls into the final else branch that removes a comment from a list.
        when (opcode.toInt()) {
            0 -> {
                val entry = first as MomentFeedItem.MomentEntry
                val viewModelObj = second as ProfileMomentViewModel
                // The list is changed in place, so the caller holding it sees the insertion and
                // any flag change directly; nothing new is returned.
                val list = arg as MutableList<ProfileMomentModel>

                // Insert right after the last pinned item
                val stickyIndex = list.indexOfLast { it.isSticky }
                // indexOfLast finds the last pinned item, so the new entry goes just below the
                // pinned block. Worked example: for [sticky, sticky, plain], indexOfLast gives 1
                // and the entry goes in at 2. With no sticky item, or an empty list, indexOfLast
                // gives -1 and the slot is 0.
                val firstNonStickyIndex = stickyIndex + 1

                // Slot 0 means the new entry becomes the head of the list, so it takes the isFirst
                // flag.
                if (firstNonStickyIndex == 0) {
                    // The old head is replaced by a copy with isFirst cleared, so it no longer
                    // claims to be first once the new entry sits above it. The isNotEmpty check
                    // keeps list[0] from failing on an empty list.
                    if (list.isNotEmpty() && list[0].isFirst) {
                        list[0] = list[0].copy(isFirst = false)
                    }
                    list.add(0, ProfileMomentModel(entry, isFirst = true))
                } else {
                    // An entry placed below pinned items always gets isFirst false. Whatever item
                    // already holds the flag keeps it.
                    list.add(firstNonStickyIndex, ProfileMomentModel(entry, isFirst = false))
                }
                // The recorded position is the insert index in both paths, so it points at the
                // newly added entry. For the sticky example above it becomes 2; with no pinned
                // items it becomes 0.
                viewModelObj.selectedPosition = firstNonStickyIndex
                return Unit
            }

            1 -> {
                val info = first as MilerexButtonInfo?
                val binder = second as ProfileUserMilerexBinder
                val binding = arg as IncludeProfileHeaderMilerexBinding

                val root = binding.rootView
                // A null info hides the whole milerex header and leaves its other views
                // untouched.
                if (info == null) {
                    // Returning here leaves the title, subtitle and button views holding whatever
                    // an earlier bind put there.
                    root.visibility = View.GONE
                    return Unit
                }

                val subtitle = info.subtitle
                val subtitleLabel = binding.subtitleView
                root.visibility = View.VISIBLE

                val gradient = info.gradientBgColor
                // The gradient keys are sorted ascending, so the stops handed on rise in order
                // whatever order the map gave. Worked example: keys {100, 0, 50} become [0, 50,
                // 100].
                val orderedKeys = gradient.keys.toMutableList().apply { sort() }
                val offsets = FloatArray(orderedKeys.size)
                val colors = IntArray(orderedKeys.size)
                orderedKeys.forEachIndexed { index, key ->
                    offsets[index] = (key / 100.0f).coerceAtLeast(0.0f).coerceAtMost(1.0f)
                    val colorHex = gradient[key]
                    // A key whose map lookup yields null gets color 0 instead of failing the
                    // parse.
                    colors[index] = if (colorHex != null) ColorLuminance.parseColor(colorHex) else 0
                }

                // A new rectangular PaintDrawable is built on every bind. Its shader factory
                // receives the colors and offsets in the same sorted order, so index i of one
                // array matches index i of the other.
                root.background = PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory3(colors, offsets)
                }

                val titleLabel = binding.titleView
                titleLabel.setTextColor(ColorLuminance.parseColor(info.titleColor))
                titleLabel.text = info.title

                // An empty subtitle only hides the label. Its old text and color stay until a
                // later bind with a non-empty subtitle overwrites them.
                if (subtitle.isEmpty()) {
                    subtitleLabel.visibility = View.GONE
                } else {
                    subtitleLabel.visibility = View.VISIBLE
                    subtitleLabel.setTextColor(ColorLuminance.parseColor(info.subtitleColor))
                    subtitleLabel.text = subtitle
                }

                val actionBtn = binding.buttonView
                actionBtn.setBackgroundColor(ColorLuminance.parseColor(info.buttonBgColor))
                actionBtn.setTextColor(ColorLuminance.parseColor(info.buttonTextColor))
                actionBtn.text = info.buttonText
                // Each bind replaces the button's listener with a ClickHandler built from this
                // info and binder and the number 16.
                actionBtn.setOnClickListener(ClickHandler(info, binder, 16))
                return Unit
            }

            2 -> {
                val binderObj = first as ProfileUserMemberHeaderBinder
                val user = second as User
                val binding = arg as IncludeProfileMemberHeaderBinding

                // Avatar and nickname come first, then the two badge lists, then the signature;
                // each section is filled by the binder or the badge views from the same user.
                binderObj.bindAvatar(binding, user)
                binderObj.bindNickname(binding, user)

                // Both badge lists get null and false as their extra arguments, so only the icon
                // lists from the user differ between them.
                binding.profileUserNameIdBadgeListView.setBadges(user.idIcons, null, false)
                binding.profileUserIconBadgeListView.setBadges(user.badgeIcons, null, false)
                binderObj.bindSignature(binding, user)

                val genderIcon = binding.genderView
                // Only the exact strings "male" and "female" show an icon. Any other value,
                // including null or a different case, hides the gender view.
                when (user.gender) {
                    "male" -> {
                        genderIcon.visibility = View.VISIBLE
                        genderIcon.setImageResource(R.drawable.ic_male_12)
                    }

                    "female" -> {
                        genderIcon.visibility = View.VISIBLE
                        genderIcon.setImageResource(R.drawable.ic_female_12)
                    }

                    else -> {
                        genderIcon.visibility = View.GONE
                    }
                }

                val notesBtn = binding.remarkView
                val summary = user.remark
                // A null or empty remark hides the remark view. Any other value is shown as is.
                if (summary.isNullOrEmpty()) {
                    notesBtn.visibility = View.GONE
                } else {
                    notesBtn.visibility = View.VISIBLE
                    notesBtn.text = summary
                }

                val codeBtn = binding.userCodeView
                val inviteCode = user.inviteCode
                if (inviteCode.isNullOrEmpty()) {
                    codeBtn.visibility = View.GONE
                } else {
                    codeBtn.visibility = View.VISIBLE
                    // The text is the localized user-code label, one space, then the invite code
                    // itself.
                    codeBtn.text = App.context.getString(
                        R.string.user_code_text
                    ) + ' ' + inviteCode
                }
                // The listener is attached even when the code view was just hidden. So the view
                // always carries a listener bound to the current user, never one from a recycled
                // earlier user.
                codeBtn.setOnClickListener(InviteCodeClickListener(user))

                val widgetAvatarView = binding.avatarWidgetView
                // A missing avatarWidget and an empty imageUuid both end in the hidden branch
                // through the safe call and isNullOrEmpty.
                val widgetAvatarUuid = user.avatarWidget?.imageUuid
                if (widgetAvatarUuid.isNullOrEmpty()) {
                    widgetAvatarView.visibility = View.GONE
                } else {
                    widgetAvatarView.visibility = View.VISIBLE
                    // The widget image URL is built for 120 dp converted to pixels by DimenUtils.
                    widgetAvatarView.setImageURI(
                        ApiUrl.Image.buildUrlOn(widgetAvatarUuid, DimenUtils.dp(120))
                    )
                }

                // The member (milerex) badge: hidden without member info, a tap opens the badge
                // dialog of this user.
                val notificationView = binding.milerexBadgeView
                // The member badge view, user uuid, milerex info and the binder's avatar size go
                // to bindImage, together with a MemberAvatarCallback built from the binder and the
                // number 1.
                ApiUrl.Image.bindImage(
                    notificationView,
                    user.uuid,
                    user.milerexInfo,
                    binderObj.avatarSize,
                    MemberAvatarCallback(binderObj, 1)
                )

                // Each of the three counts is formatted with the pattern "#.##", then rendered by
                // buildStatSpannable as a styled value over its fixed label.
                binding.followingCountView.text = buildStatSpannable(
                    rootView = binding.rootView,
                    value = NumberFormatter.formatLargeNumber(user.followingCount, "#.##"),
                    label = "关注"
                )
                binding.followerCountView.text = buildStatSpannable(
                    rootView = binding.rootView,
                    value = NumberFormatter.formatLargeNumber(user.followerCount, "#.##"),
                    label = "粉丝"
                )
                binding.clickCountView.text = buildStatSpannable(
                    rootView = binding.rootView,
                    value = NumberFormatter.formatLargeNumber(user.collectionsClickCount, "#.##"),
                    label = "总点击"
                )

                // The follow button and the edit controls are bound last, from the same user as
                // the rest of the header.
                binderObj.bindFollowButton(binding, user)
                binderObj.bindEditVisibility(binding, user)
                return Unit
            }

            3 -> {
                // arg is the clicked story. The fragment supplies the activity to launch from, and
                // the adapter supplies its tracker.
                val detailAdapter = first as ReadLogPageFragment
                val adapter = second as ReadLogPageAdapter
                val story = arg as StoryComposite

                // The page's tracking session goes along as the reader's source, read at click
                // time, not at bind time.
                StoryLauncher.openStory(
                    detailAdapter.requireActivity(),
                    story,
                    Story3PendingAction.create(adapter.pageTracker.sessionUuid)
                )
                return Unit
            }

            4 -> {
                // From here through opcode 9, and again in opcodes 12 to 19, 22 and 23, no view is
                // bound. Each branch passes first, second and arg in the order shown to
                // callLibraryLambda, along with a class name and a member name, and returns its
                // result unchanged.
                val recomposerArg = first as Recomposer
                val throwableArg = second as Throwable?
                val outerThrowable = arg as Throwable?
                return callLibraryLambda("androidx.compose.runtime.Recomposer", "effectJob\$lambda\$0\$0\$0\$0", recomposerArg, throwableArg, outerThrowable)
            }

            5 -> {
                val changedArg = arg
                // The set is cast as MutableScatterSet but handed on with the raw changed value,
                // which is passed uncast.
                val invalidForCompose = second as MutableScatterSet<Any?>
                val compositionArg = first as ControlledComposition
                return callLibraryLambda("androidx.compose.runtime.Recomposer", "writeObserverOf\$lambda\$0", compositionArg, invalidForCompose, changedArg)
            }

            6 -> {
                val saveableArg = arg as Bundle
                val serializerArg = second as SavedStateConfiguration
                val loaderArg = first as KSerializer<Any>
                return callLibraryLambda("androidx.compose.runtime.saveable.RememberSerializableKt", "serializableSaver\$lambda\$1", loaderArg, serializerArg, saveableArg)
            }

            7 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                // The key is taken from second without a cast, so any value, including null, is
                // passed through.
                val keyArg = second
                val storeProviderArg = first as ViewModelStoreProvider
                return callLibraryLambda("androidx.lifecycle.viewmodel.compose.RememberViewModelStoreOwnerKt", "rememberViewModelStoreOwner\$lambda\$2\$0", storeProviderArg, keyArg, disposableEffectScope)
            }

            8 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                val lifecycleArg = second as Lifecycle
                val storeProviderArg = first as ViewModelStoreProvider
                return callLibraryLambda("androidx.lifecycle.viewmodel.compose.RememberViewModelStoreProviderKt", "rememberViewModelStoreProvider\$lambda\$3\$0", 
                    storeProviderArg,
                    lifecycleArg,
                    disposableEffectScope
                )
            }

            9 -> {
                val disposableEffectScope = arg as DisposableEffectScope
                // The callback cast is to Function0 without checking its result type.
                val callbackArg = second as Function0<Any?>
                val reporterArg = first as FullyDrawnReporter
                return callLibraryLambda("androidx.activity.compose.ReportDrawnKt", "ReportDrawnWhen\$lambda\$1\$0", reporterArg, callbackArg, disposableEffectScope)
            }

            10 -> {
                // The role's name, counts, light-up state and donate flag are bound straight from
                // the bean. Counts go through the shared formatter.
                val roleBean = first as RoleBean
                val binder = second as RoleDetailInfoBinder
                val binding = arg as IncludeRoleDetailInfoBinding

                binding.nameView.text = roleBean.name
                // The boost value uses the pattern "#", so it is shown without decimal places.
                binding.countView.text = NumberFormatter.formatLargeNumber(roleBean.boostValue, "#")
                // The fans count and the light-up count both go through buildTitleText with a
                // label string read from the view's own resources.
                binding.fansView.text = RoleDetailInfoBinder.buildTitleText(
                    roleBean.fansCount,
                    binding.rootView.context.resources.getString(R.string.fans)
                )
                binding.roleLightCountView.text = RoleDetailInfoBinder.buildTitleText(
                    roleBean.lightenCount,
                    binding.rootView.context.resources.getString(R.string.role_light_up)
                )

                val lightButton = binding.lightButton
                val lighted = roleBean.isLighten
                // Once the role is lit, the button is disabled, its label switches to the lit text
                // and its icon is cleared. An unlit role gets the light-up label and the drawable
                // icon back. Every bind sets all three, so a recycled button does not keep a stale
                // state.
                lightButton.isEnabled = !lighted
                lightButton.text = binding.rootView.context.resources.getString(
                    if (lighted) R.string.role_lighted else R.string.role_light_up
                )
                lightButton.setIcon(
                    if (lighted) {
                        null
                    } else {
                        ContextCompat.getDrawable(lightButton.context, R.drawable.ic_role_lighten)
                    }
                )
                // The donate view is shown only when allowDonate is true; otherwise it is GONE.
                binding.donateView.visibility = if (roleBean.allowDonate) View.VISIBLE else View.GONE
                return Unit
            }

            11 -> {
                val likeResponse = first as RoleLikeResponse
                val roleTagUuid = second as String
                val tags = arg as MutableList<RoleTagComposite>
                // Only the first tag whose uuid equals the captured one is replaced. If none
                // matches, the list is left as it was and nothing is added.
                val index = tags.indexOfFirst { it.tag.uuid == roleTagUuid }
                if (index != -1) {
                    val oldComposite = tags[index]
                    // The composite is copied with a new RoleTagBean. Every field comes from the
                    // old tag except likeStatus and likedCount, which come from the like response.
                    tags[index] = oldComposite.copy(
                        tag = RoleTagBean(
                            name = oldComposite.tag.name,
                            isEditable = oldComposite.tag.isEditable,
                            likeStatus = likeResponse.likeStatus,
                            likedCount = likeResponse.likeCount,
                            authorUuid = oldComposite.tag.authorUuid,
                            roleUuid = oldComposite.tag.roleUuid,
                            uuid = oldComposite.tag.uuid
                        )
                    )
                }
                return Unit
            }

            12 -> {
                // The description and the visibility check are passed on as they were captured.
                val descriptionArg = first as String
                val visibilityChecker = second as Function0<Boolean>
                val semantics = arg as SemanticsPropertyReceiver
                return callLibraryLambda("androidx.compose.material3.ScrimKt", "Scrim_yrwZFoE\$lambda\$3\$0", descriptionArg, visibilityChecker, semantics)
            }

            13 -> {
                // The float arg is cast before being forwarded, so a non-Float argument fails
                // here.
                val atomicOffset = arg as Float
                val atomicRange = second as CoroutineScope
                val thisLow = first as ScrollFieldState
                return callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc\$lambda\$4\$0\$0", thisLow, atomicRange, atomicOffset)
            }

            14 -> {
                val changeRange = arg as List<Any?>
                val upperRange = second as AnimationSpec<Float>
                // first and second both hold AnimationSpec<Float> values, and they are passed in
                // the order first, second.
                val lowerRange = first as AnimationSpec<Float>
                return callLibraryLambda("androidx.compose.material3.SearchBarState\$Companion", "Saver\$lambda\$1", lowerRange, upperRange, changeRange)
            }

            15 -> {
                val annotatedString = arg as AnnotatedString
                val clipboard = second as Clipboard
                val coroutineScope = first as CoroutineScope
                return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer\$lambda\$5\$0", coroutineScope, clipboard, annotatedString)
            }

            16 -> {
                val text = arg
                val function = second as Function1<Boolean, Any>
                // first and arg are handed on without casts; only the callback in second is cast.
                val thisLow = first
                return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "_set_onSelectionChange_\$lambda\$0", thisLow, function, text)
            }

            17 -> {
                val contextMenuScope = arg
                val contextMenuState = second
                // All three values are passed without any cast.
                val selectionManager = first
                return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManagerKt", "contextMenuBuilder\$lambda\$0", selectionManager, contextMenuState, contextMenuScope)
            }

            18 -> {
                val menuBuilder = arg as TextContextMenuBuilderScope
                val context = second as Context
                val selectionManager = first
                return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "addSelectionContainerTextContextMenuComponents\$lambda\$0\$1", selectionManager, context, menuBuilder)
            }

            19 -> {
                val removedRef = first as Ref.BooleanRef
                // Only the Ref.BooleanRef in first is cast. second and arg are forwarded as they
                // arrive.
                return callLibraryLambda("kotlin.sequences.SequencesKt___SequencesKt\$minus\$1", "iterator\$lambda\$0", removedRef, second, arg)
            }

            20 -> {
                val shareEntity = first as ShareEntity
                val shareActivity = second as ShareActivity
                val featureToggles = arg as FeatureToggles

                // The share type decides which media path is used. Title and description are read
                // once and shared by both sharing paths.
                val shareType = shareEntity.shareType
                val description = shareEntity.desc
                val title = shareEntity.title

                // Only type 4, which shares a local video file, and type 2, which shares a local
                // image file, build a note. For any other type nothing is shared and onShareDone
                // and setResult are skipped. The activity still finishes.
                when (shareType) {
                    4 -> {
                        val videoLocal = shareEntity.videoLocalPath
                        val shareNote = XhsNote()
                        // Here a null title or description becomes an empty string. The image path
                        // passes both values as they are.
                        shareNote.setTitle(title ?: "")
                        shareNote.setContent(description ?: "")
                        // The video note wraps a File built from videoLocalPath, which is read
                        // without a null check.
                        shareNote.videoInfo = XhsVideoInfo(XhsVideoResourceBean(File(videoLocal)))

                        // An exception from shareNote is printed and swallowed, so onShareDone and
                        // setResult(-1) still run afterward. -1 is the value of
                        // Activity.RESULT_OK.
                        try {
                            MeltaVelSdk.shareNote(shareActivity, shareNote)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        shareActivity.onShareDone()
                        shareActivity.setResult(-1)
                    }

                    2 -> {
                        val imageLocal = shareEntity.imageLocalPath
                        val shareNote = XhsNote()
                        shareNote.setTitle(title)
                        shareNote.setContent(description)
                        // The image note carries a single-element list holding one resource built
                        // from imageLocalPath.
                        shareNote.imageInfo = XhsImageInfo(
                            listOf(XhsImageResourceBean(File(imageLocal)))
                        )

                        try {
                            MeltaVelSdk.shareNote(shareActivity, shareNote)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        shareActivity.onShareDone()
                        shareActivity.setResult(-1)
                    }
                }
                // finish runs for every share type, after any result has been set.
                shareActivity.finish()
                return Unit
            }

            21 -> {
                val newValues = arg
                val compareBlock = second as Function1<Any?, Any?>
                val oldValues = first as Set<Any?>
                // compareBlock maps arg to a value, and the branch reports whether that value is
                // in the captured set. Worked example: if the block maps arg to "a" and the set
                // holds "a", the result is true. This is the only branch returning a Boolean.
                return oldValues.contains(compareBlock.invoke(newValues))
            }

            22 -> {
                val value = arg as Float
                // The slider state and the change callback are forwarded together with the value,
                // which is cast to Float.
                val onValueChangeChecked = second as Function1<Float, Unit>
                val sliderState = first as SliderState
                return callLibraryLambda("androidx.compose.material3.SliderKt", "SliderImpl\$lambda\$1\$0", sliderState, onValueChangeChecked, value)
            }

            23 -> {
                val length = arg as Int
                val classLoader = second as ClassLoader?
                val parcel = first as Parcel
                // The parcel, class loader and length are forwarded in that order.
                return callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateList\$Companion\$CREATOR\$1", "createFromParcel\$lambda\$0", parcel, classLoader, length)
            }

            24 -> {
                // Here arg is rebound to the cast binding, so later uses of arg in this branch
                // mean the binding, not the raw argument.
                val arg = arg as IncludeStory3DetailAboutAdaptationsBinding
                val adaptations = first as List<StoryAdaptationModel>?
                val binderObj = second as Story3DetailAboutAdaptationBinder
                arg.rootView.also { root ->
                    if (adaptations.isNullOrEmpty()) {
                        root.visibility = View.GONE
                        return Unit
                    }

                    // The AdaptationCallback is invoked on the binder's current binding only when
                    // that binding is non-null. With no binding the step is skipped and binding
                    // continues.
                    val bindingAction = AdaptationCallback(binderObj, 1)
                    binderObj.binding?.let { viewBinding ->
                        bindingAction.invoke(viewBinding)
                    }

                    binderObj.adapter.let { detailAdaptationAdapter ->
                        val indicatorView = arg.indicatorView
                        root.visibility = View.VISIBLE
                        // The adapter receives a new mutable copy of the list, so later edits
                        // inside the adapter do not touch the caller's list.
                        detailAdaptationAdapter.updateItems(adaptations.toMutableList())
                        // One indicator is created per adapter item, with index 0 as the starting
                        // selection.
                        indicatorView.createIndicators(detailAdaptationAdapter.items.size, 0)
                        // The indicator row shows only when there is more than one item and the
                        // adapter's itemWidth is -1. A single item, or any other width, hides it.
                        indicatorView.visibility =
                            if (detailAdaptationAdapter.items.size > 1 && detailAdaptationAdapter.itemWidth == -1) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        with(LoopRecyclerView2) {
                            // The loop list jumps to the adapter's start position through the
                            // LoopRecyclerView2 extension scrollToPositionPaused.
                            arg.recyclerView.scrollToPositionPaused(detailAdaptationAdapter.startPosition)
                        }
                    }
                }
                return Unit
            }

            25 -> {
                val arg = arg as IncludeStory3DetailAboutIntroductionBinding
                val detail = first as Story3ContextModel
                val binderObj = second as Story3DetailAboutIntroBinder
                arg.rootView.apply {
                    val desc = detail.collection.desc
                    val staffs = detail.collection.tagNames
                    // The section is hidden only when both the description and the tag names are
                    // empty. Either one alone keeps it visible.
                    if (desc.isEmpty() && staffs.isEmpty()) {
                        this.visibility = View.GONE
                        return Unit
                    }

                    val titleView = arg.titleView
                    val descView = arg.descView
                    this.visibility = View.VISIBLE
                    // The title text is set on every visible bind, even when the title ends up
                    // hidden below.
                    titleView.text = App.context.getString(R.string.introduction)

                    // Title and description share one visibility. So a section with tags but no
                    // description shows the tag list without a title.
                    if (desc.isNotEmpty()) {
                        titleView.visibility = View.VISIBLE
                        descView.visibility = View.VISIBLE
                        descView.text = desc
                    } else {
                        titleView.visibility = View.GONE
                        descView.visibility = View.GONE
                    }

                    if (staffs.isNotEmpty()) {
                        val staffRv = arg.recyclerView
                        staffRv.visibility = View.VISIBLE
                        // The tag adapter is taken from the binder's lazy value, so it is created
                        // on first access and reused afterward. It is cast to
                        // Story3DetailTagAdapter before the list is submitted.
                        val adapter = binderObj.tagAdapterLazy.value as Story3DetailTagAdapter
                        adapter.submitList(staffs)
                    } else {
                        val staffRv = arg.recyclerView
                        staffRv.visibility = View.GONE
                    }
                }
                return Unit
            }

            26 -> {
                val item = arg
                val detail = first as Story3ContextModel
                val binderObj = second as Story3DetailHeaderBinder
                (item as IncludeStory3DetailHeaderBinding).apply {
                    val titleBadge = this.badgesView
                    val storyCover = this.coverView
                    val tagTv = this.typeTagView
                    val author = this.authorView

                    val collection = detail.collection
                    // The cover URL is built from the binder's coverWidth, the collection's cover
                    // uuid and the shared image format.
                    storyCover.setImageURI(
                        ApiUrl.Image.buildUrl(binderObj.coverWidth, collection.coverUuid, ApiUrl.Image.format)
                    )

                    val storyBean = detail.story
                    // Each known interactionType maps to a fixed label. "text" gets a label only
                    // when the story has more than one writer. Any other type, including
                    // one-writer text, yields null.
                    val typeLabel = when (storyBean.interactionType) {
                        "ai_interactive2" -> "互动番 2.0"
                        "ai_interactive" -> "互动番"
                        "text" -> if (storyBean.writerCount > 1) "合写番" else null
                        "audio" -> "语音番"
                        "video" -> "视频番"
                        "long_text" -> "网文"
                        "short_text" -> "短篇"
                        else -> null
                    }

                    // A null or empty label hides the tag view. Otherwise the label is shown on a
                    // rounded background with an 11 dp radius, tinted with the collection's
                    // tagColor.
                    if (!typeLabel.isNullOrEmpty()) {
                        ViewUtils.showText(tagTv, 0, typeLabel)
                        tagTv.background = ShapeDrawables.roundedColor(
                            DimenUtils.dp(11f),
                            collection.tagColor
                        )
                    } else {
                        tagTv.visibility = View.GONE
                    }

                    this.titleView.text = collection.title
                    // The easter egg view is bound from the collection flag, with an
                    // EasterEggCallback built from the binder and the number 7.
                    this.easterEggView.bind(collection.isEasterEgg, EasterEggCallback(binderObj, 7))

                    // Writers without an avatar uuid are dropped before the avatar list is filled,
                    // so its size can be smaller than the writer count.
                    this.avatarListView.setAvatars(
                        ArrayList(detail.writers.mapNotNull { it.avatarUuid })
                    )

                    // The author line takes the first matching case: a non-blank
                    // displayAuthorName, then several writers, then a missing author, then a
                    // single author. The first three show detail.title and clear the badges. Only
                    // the several-writers case and the single-author case attach a click listener.
                    val authorNameOverride = storyBean.displayAuthorName
                    if (!authorNameOverride.isNullOrBlank()) {
                        author.text = detail.title
                        titleBadge.setBadges(null, null, false)
                        author.setOnClickListener(null)
                    } else if (storyBean.writerCount > 1) {
                        author.text = detail.title
                        titleBadge.setBadges(null, null, false)
                        // With several writers, the listener is built over the whole detail.
                        author.setOnClickListener(HeaderClickListener(binderObj, detail, 3))
                    } else {
                        val authorUser = detail.author
                        if (authorUser == null) {
                            author.text = detail.title
                            titleBadge.setBadges(null, null, false)
                            author.setOnClickListener(null)
                        } else {
                            // The author's name is styled with theme_text_40 and copied into an
                            // immutable SpannedString before it is set.
                            val printer = SpannableStringBuilder()
                            printer.append(
                                SpannableTextBuilder.buildStyledText(
                                    authorUser,
                                    ContextCompat.getColor(author.context, ThemeR.color.theme_text_40)
                                )
                            )
                            author.text = SpannedString(printer)
                            titleBadge.setBadgesFromInfo(authorUser, false)
                            // In the single-author case, the badges and the click listener both
                            // come from that author user.
                            author.setOnClickListener(HeaderClickListener(binderObj, authorUser, 4))
                        }
                    }

                    val remark = this.linkButton
                    // The collection's detailCoverUuid is used as the link button's text and click
                    // target. A null or empty value hides the button and clears its listener, so a
                    // recycled header does not keep an old link.
                    val linkUrl = collection.detailCoverUuid
                    remark.visibility = if (!linkUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
                    remark.text = linkUrl
                    if (!linkUrl.isNullOrEmpty()) {
                        remark.setOnClickListener(LinkClickListener(linkUrl, 2))
                    } else {
                        remark.setOnClickListener(null)
                    }

                    val statement = this.noticeView
                    val notice = collection.notice
                    // A null or empty notice hides the notice view. Otherwise it is shown with the
                    // notice text.
                    if (!notice.isNullOrEmpty()) {
                        statement.text = notice
                        statement.visibility = View.VISIBLE
                    } else {
                        statement.visibility = View.GONE
                    }

                    // The like, comment and click counts all use the same "#.##" pattern, as in
                    // the profile header.
                    this.likeCountView.text = NumberFormatter.formatLargeNumber(
                        collection.likeCount,
                        "#.##"
                    )
                    this.commentCountView.text = NumberFormatter.formatLargeNumber(
                        collection.commentCount,
                        "#.##"
                    )
                    this.clickCountView.text = NumberFormatter.formatLargeNumber(
                        collection.clickCount,
                        "#.##"
                    )
                }
                return Unit
            }

            27 -> {
                val audioInfo = first as SimpleAudioPlayer.AudioInfo?
                val message = second as ChatMessage
                val binding = arg as IncludeStory3DialogueCommentHeaderCardBinding

                val audioWaveView = binding.audioWaveView
                val audioPlayButton = binding.audioPlayButton
                // The player's current audio key is compared with the key derived from this
                // message. A null audioInfo yields a null key, and its state then reads as null as
                // well.
                val isSameAudio = audioInfo?.key == ChatMessageAudio.audioKey(message)
                // Same audio while Loading stops the wave and shows the play icon. Same audio
                // while Playing animates the wave and shows the pause icon. Any other state, or
                // audio from another message, falls to the last branch, which stops the wave and
                // shows play.
                if (isSameAudio && audioInfo?.state == SimpleAudioPlayer.State.Loading) {
                    audioWaveView.stopPlaying()
                    audioPlayButton.setImageResource(ThemeR.drawable.ic_v5_play_fill_24)
                } else if (isSameAudio && audioInfo?.state == SimpleAudioPlayer.State.Playing) {
                    audioWaveView.startPlayAnimator()
                    audioPlayButton.setImageResource(ThemeR.drawable.ic_v5_pause_fill_24)
                } else {
                    audioWaveView.stopPlaying()
                    audioPlayButton.setImageResource(ThemeR.drawable.ic_v5_play_fill_24)
                }
                return Unit
            }

            28 -> {
                val chatMessage = first as ChatMessage
                val binder = second as Story3DialogueCommentHeaderBinder
                val binding = arg as IncludeStory3DialogueCommentHeaderCardBinding

                val coverView = binding.photoImageView
                // Both Audio and AudioClip messages count as audio. Only an Image message supplies
                // imageBean.
                val isAudioMessage = chatMessage is ChatMessage.Audio || chatMessage is ChatMessage.AudioClip
                val imageBean = (chatMessage as? ChatMessage.Image)?.image
                val hasImage = imageBean != null

                // Audio messages blur the character's avatar, falling back to Uri.EMPTY when no
                // URL is built. Image messages blur their cover. Every other message gives null,
                // which leaves coverView's controller as it was.
                val imageRequest =
                    if (isAudioMessage) {
                        ApiUrl.Image.avatarUrl(
                            binding.rootView.context.resources.getDimensionPixelSize(R.dimen.character_avatar_story),
                            chatMessage.character.avatarUuid
                        )?.toUri() ?: Uri.EMPTY
                    } else if (imageBean != null) {
                        Story3DialogueCommentHeaderBinder.buildCoverUri(imageBean)
                    } else {
                        null
                    }
                imageRequest?.let { uri ->
                    coverView.controller = DraweeControllerFactory.newControllerBuilder().apply {
                        // The view's current controller is handed to the builder as oldController
                        // before the new request is set.
                        oldController = coverView.controller
                        setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(uri)
                                .setPostprocessor(BlurPostprocessor(5, 12))
                                .build()
                        )
                    }.build()
                }

                val audioDurationView = binding.audioDurationView
                val audioProgressBar = binding.audioProgressBar
                val audioWaveView = binding.audioWaveView
                val playContainer = binding.audioPlayButton
                val commentImageView = binding.commentImageView
                val backgroundView = binding.headerBackgroundView

                commentImageView.visibility = if (hasImage) View.VISIBLE else View.GONE
                backgroundView.visibility = if (hasImage) View.VISIBLE else View.GONE
                // Every image-only step sits in this block. For a non-image message the image
                // views are hidden, but their old listeners stay attached.
                if (imageBean != null) {
                    val coverWidth = imageBean.width
                    val originUri = Story3DialogueCommentHeaderBinder.buildCoverUri(imageBean)
                    val smallUri = ApiUrl.Image.buildUrl(coverWidth, imageBean.uuid, "jpeg")
                        ?.toUri()
                        ?: Uri.EMPTY
                    commentImageView.controller = DraweeControllerFactory.newControllerBuilder().apply {
                        oldController = commentImageView.controller
                        // The cover URI serves as the low-resolution request. The final request is
                        // a JPEG URL built from the image's width and uuid.
                        setLowResImageRequest(ImageRequest.fromUri(originUri))
                        setImageRequest(ImageRequest.fromUri(smallUri))
                    }.build()
                    // The aspect ratio is width over height. Worked example: 1080 by 1920 gives
                    // 0.5625.
                    commentImageView.aspectRatio =
                        imageBean.width.toFloat() / imageBean.height.toFloat()

                    // A tap on the background runs a SwitchClickListener built from the binder and
                    // the number 29.
                    backgroundView.setOnClickListener(
                        SwitchClickListener(
                            binder,
                            29
                        )
                    )

                    // A tap on the cover hands the binder, both URIs, the image bean and the
                    // binding to CoverClickListener.
                    coverView.setOnClickListener(
                        CoverClickListener(
                            binder,
                            smallUri,
                            imageBean,
                            originUri,
                            binding
                        )
                    )
                }

                // The play button, progress bar, wave and duration views are shown together only
                // for audio messages.
                playContainer.visibility = if (isAudioMessage) View.VISIBLE else View.GONE
                audioProgressBar.visibility = if (isAudioMessage) View.VISIBLE else View.GONE
                audioWaveView.visibility = if (isAudioMessage) View.VISIBLE else View.GONE
                audioDurationView.visibility = if (isAudioMessage) View.VISIBLE else View.GONE
                if (isAudioMessage) {
                    // The progress bar's maximum is the message duration in milliseconds,
                    // converted to Int.
                    audioProgressBar.max = ChatMessageAudio.durationMillis(chatMessage).toInt()
                    val durationMs = ChatMessageAudio.durationMillis(chatMessage)
                    // Worked example: 75,000 ms gives 15 seconds and 1 minute, shown as 1'15".
                    // 65,000 ms gives 1'05". 9,000 ms has 0 minutes and shows 9". The duration is
                    // read twice through durationMillis.
                    val seconds = ((durationMs / 1000) % 60).toInt()
                    val minutes = (durationMs / 1000 / 60).toInt()
                    audioDurationView.text = when {
                        minutes == 0 ->
                            seconds.toString() + '"'

                        else ->
                            minutes.toString() + '\'' + { tempValue: String ->
                                tempValue.padStart(2, '0')
                            }(seconds.toString()) + '"'
                    }

                    // The play listener is set only for audio messages.
                    playContainer.setOnClickListener(ActionClickListener2(chatMessage, 0))
                }
                return Unit
            }

            else -> {
                // The list is edited in place through its list iterator, so the caller sees the
                // removal.
                val chatMessage = arg as MutableList<CommentListItem>
                val authorUuid = first as String
                val viewModel = second as Story3DialogueCommentPageViewModel

                val itemIterator = chatMessage.listIterator()
                // The loop stops after the first Comment written by this author. Later comments by
                // the same user stay in the list.
                while (itemIterator.hasNext()) {
                    val listItem = itemIterator.next()
                    // Only Comment items are checked. Every other item kind is skipped without
                    // being touched.
                    val isTargetComment =
                        listItem is CommentListItem.Comment && listItem.entry.detail.user.uuid == authorUuid
                    if (isTargetComment) {
                        itemIterator.remove()
                        break
                    }
                }
                // removeEdgeMarkers runs on the same list whether or not a comment was removed.
                viewModel.removeEdgeMarkers(chatMessage)
                return Unit
            }
        }
    }

    // Bold count on the first line, smaller label on the second line
    private fun buildStatSpannable(rootView: View, value: CharSequence, label: String): CharSequence =
        buildSpannedString {
            bold {
                // Both colors are resolved from the root view's context on every call, so they
                // follow that context's current theme.
                color(ContextCompat.getColor(rootView.context, ThemeR.color.theme_text_80)) {
                    append(value)
                }
            }
            append("\n")
            // The label is drawn at 0.6 of the surrounding text size, in the lighter theme_text_40
            // color. The value above it uses theme_text_80.
            scale(0.6f) {
                color(ContextCompat.getColor(rootView.context, ThemeR.color.theme_text_40)) {
                    append(label)
                }
            }
        }
}

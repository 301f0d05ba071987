/*
 * Builds a Compose screen for editing the user's chat persona: a rounded card with three tappable
 * rows (name, gender, identity description), then a caption under the card. ItemLayout draws each
 * row and shows a dimmed placeholder when the row's value is null or empty.
 * ProfilePersonaEditorContent only reads the values from the state it is given. Taps leave the
 * screen through showPersonaInputDialog, which opens a single-line or multi-line input dialog
 * fragment, and showGenderSelectDialog, which opens a list dialog and turns the chosen index into
 * a gender code for the callback.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvoto.crucio.R
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.profile.persona.ComposableSingletons as PersonaComposableSingletons
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * A row of the card. Padding comes after clickable, so the ripple and the tap area cover the
 * padded space as well.
 */
@Composable
fun ItemLayout(
    title: String,
    subtitle: String?,
    iconResId: Int = R.drawable.ic_v5_editor_16,
    placeholderText: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .padding(top = 10.dp, bottom = 10.dp)
    ) {
        // The title is drawn at 0.3 alpha, so it reads lighter than the value beneath it.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 15.dp),
            color = ThemeColors2.current.content(0.3f),
            fontSize = 13.sp,
        )

        Row(
            modifier = Modifier.padding(start = 15.dp, top = 5.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty value shows the placeholder in a dimmed color
            Text(
                text = if (subtitle.isNullOrEmpty()) placeholderText else subtitle,
                modifier = Modifier.weight(1f),
                color = ThemeColors2.current.content(if (subtitle.isNullOrEmpty()) 0.4f else 1f),
                fontSize = 16.sp,
            )

            // The value Text has weight 1f and takes the width that is left over, so a long value
            // wraps before this 10dp gap and the icon.
            Spacer(modifier = Modifier.width(10.dp))

            // contentDescription is null, so accessibility services skip the icon and read only
            // the two texts.
            Icon(
                painter = painterResource(id = iconResId),
                modifier = Modifier.size(16.dp),
                contentDescription = null,
                tint = ThemeColors2.current.content(0.2f),
            )
        }
    }
}

/**
 * The gender callback receives a code ("male", "female" or "unknown"), not the label shown in the
 * row.
 */
@Composable
internal fun ProfilePersonaEditorContent(
    state: ProfileSettingBean,
    onClickRoleInput: (ProfileSettingBean) -> Unit,
    onClickGenderSelect: (String) -> Unit
) {
    // This is a hard cast: if the composition local holds something other than a FragmentManager,
    // composition throws a ClassCastException.
    val fragmentManager = LocalContentStyle.LocalContentStyle.current as FragmentManager
    // This can be null. In that case showGenderSelectDialog returns early and the gender row does
    // nothing.
    val activity = LocalActivity.current
    val scrollState = rememberScrollState()

    // The inset padding is applied before verticalScroll, so the scrolling content stays inside
    // the inset area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsetsExt.getContentInsets(currentComposer))
            .verticalScroll(scrollState)
    ) {
        // The order matters. The outer 20dp padding comes before clip and background, so it acts
        // as a margin outside the card. The last 10dp padding is inside the card's surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .clip(RoundedCardShape)
                .background(ThemeColors2.current.surface)
                .padding(top = 10.dp)
        ) {
            // Any other code, including null, maps to null, so the row shows its placeholder
            // instead of a label.
            val genderText = when (state.aiChatPersonaGender) {
                "male" -> stringResource(R.string.gender_male)
                "female" -> stringResource(R.string.gender_female)
                "unknown" -> stringResource(R.string.gender_secret)
                else -> null
            }

            // The order must match the index mapping in showGenderSelectDialog: index 0 is male, 1
            // is female, 2 is the secret choice, which is sent as "unknown".
            val genderStrings = arrayOf(
                stringResource(R.string.gender_male),
                stringResource(R.string.gender_female),
                stringResource(R.string.gender_secret)
            )

            ItemLayout(
                title = "称呼",
                subtitle = state.aiChatPersonaName,
                placeholderText = "智能体对我的称呼",
                onClick = { showPersonaInputDialog(fragmentManager, PersonaTypeRoleInput, state, onClickRoleInput) }
            )

            // This is the only row that swaps the default icon for an arrow.
            ItemLayout(
                title = stringResource(R.string.gender),
                subtitle = genderText,
                iconResId = com.velvoto.theme.R.drawable.ic_theme_arrow_right,
                placeholderText = "智能体对我性别的认知",
                onClick = { showGenderSelectDialog(activity, genderStrings, onClickGenderSelect) }
            )

            ItemLayout(
                title = "我是谁",
                subtitle = state.aiChatPersonaDesc,
                placeholderText = "智能体对我的身份认知",
                onClick = { showPersonaInputDialog(fragmentManager, PersonaTypeIdentityInput, state, onClickRoleInput) }
            )

            // Adds 10dp at the card's bottom to balance the 10dp top padding inside the card.
            Spacer(modifier = Modifier.height(10.dp))
        }

        Text(
            text = "全局聊天人设默认用于所有智能体聊天，你也可以在智能体聊天设置中单独修改你的人设",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = ThemeColors2.current.content(0.3f),
            style = AppTextStyles.caption
        )

        // Reserves the height of the bottom system-bar inset, so the caption can scroll clear of
        // the navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}

@Composable
internal fun ProfilePersonaEditorScreen() {
    // The screen's whole body is a prebuilt composable lambda handed to the scaffold.
    PersonaScaffold.Content(content = PersonaComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaSix)
}

/** The persona rows that open a text input (showPersonaInputDialog). */
internal const val PersonaTypeRoleInput = 0
/**
 * Only PersonaTypeRoleInput is compared in showPersonaInputDialog. This value, or any other
 * non-zero type, takes the multi-line branch.
 */
internal const val PersonaTypeIdentityInput = 1

/**
 * Opens the text input of a persona row: the name in the single-line dialog, "我是谁" in the
 * multi-line one. The dialogs hand the text back under their result keys with the field's key as
 * bundle_type ("ai_chat_persona_name" / "ai_chat_persona_desc"), which the screen's result
 * listeners (ComposableSingletons.NameResultListener / DescResultListener) submit.
 */
@Suppress("UNUSED_PARAMETER")
internal fun showPersonaInputDialog(
    fragmentManager: FragmentManager,
    type: Int,
    state: ProfileSettingBean,
    onClickRoleInput: (ProfileSettingBean) -> Unit
) {
    // The field key and the current value are passed along here. The key is what the dialog result
    // carries back as bundle_type to identify the field.
    if (type == PersonaTypeRoleInput) {
        DialogUtil.showIfAbsent(
            RoleSingleLineInputDialog.newInstance(1, "", "ai_chat_persona_name", state.aiChatPersonaName, "智能体对我的称呼"),
            RoleSingleLineInputDialog::class.java,
            fragmentManager
        )
    } else {
        DialogUtil.showIfAbsent(
            RoleMultiLinesInputDialog.newInstance(1, 300, "", "ai_chat_persona_desc", state.aiChatPersonaDesc, "智能体对我的身份认知"),
            RoleMultiLinesInputDialog::class.java,
            fragmentManager
        )
    }
}

/**
 * The gender picker: the labels in the order male, female, secret; a pick hands the matching code
 * ("male", "female", "unknown") on.
 */
internal fun showGenderSelectDialog(activity: Activity?, genderStrings: Array<String>, onGenderSelected: (String) -> Unit) {
    // With no activity, no dialog is shown and onGenderSelected is never called.
    activity ?: return
    AppAlertDialog.AlertBuilder(activity)
        .setItems(arrayOf<CharSequence>(*genderStrings), 0) { _, which ->
            onGenderSelected(
                when (which) {
                    // Example: tapping the third label gives which = 2, which falls to else and
                    // sends "unknown". Any index above 1 does the same.
                    0 -> "male"
                    1 -> "female"
                    else -> "unknown"
                }
            )
        }
        .show()
}

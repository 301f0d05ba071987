package unnamed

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

/**
 * This is one tappable settings row: a dimmed title, then the value or a placeholder, then a
 * trailing icon. The whole row, padding included, is the click target.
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
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 15.dp),
            color = ThemeColors.current.textColor(0.3f),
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
                color = ThemeColors.current.textColor(if (subtitle.isNullOrEmpty()) 0.4f else 1f),
                fontSize = 16.sp,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Icon(
                painter = painterResource(id = iconResId),
                modifier = Modifier.size(16.dp),
                contentDescription = null,
                tint = ThemeColors.current.iconColor(0.2f),
            )
        }
    }
}

@Composable
internal fun ProfilePersonaEditorContent(
    state: PersonaProfileEditorState,
    onClickRoleInput: (PersonaProfileEditorState) -> Unit,
    onClickGenderSelect: (String) -> Unit
) {
    val fragmentManager = LocalFragmentManager.current
    val activity = LocalActivity.current
    val scrollState = rememberScrollState()

    // The content insets are applied before the scroll modifier, so they stay fixed around the
    // viewport instead of scrolling away with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsetsExt.getContentInsets())
            .verticalScroll(scrollState)
    ) {
        // The outer padding comes before the clip and background, so it becomes margin around the
        // card, while the later top padding falls inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .clip(RoundedCardShape)
                .background(ThemeColors.current.cardBackground)
                .padding(top = 10.dp)
        ) {
            // Only the three known gender codes get a label; any other value gives null, so the
            // row shows its placeholder in the dimmed color.
            val genderText = when (state.aiChatPersonaGender) {
                "male" -> stringResource(R.string.gender_male)
                "female" -> stringResource(R.string.gender_female)
                "unknown" -> stringResource(R.string.gender_secret)
                else -> null
            }

            // The labels are listed in the order male, female, secret, matching the codes in the
            // mapping above; the selection dialog receives them in this order.
            val genderStrings = arrayOf(
                stringResource(R.string.gender_male),
                stringResource(R.string.gender_female),
                stringResource(R.string.gender_secret)
            )

            // The name and identity rows open the same input dialog, told apart only by the type
            // constant, and both report through onClickRoleInput.
            ItemLayout(
                title = "称呼",
                subtitle = state.aiChatPersonaName,
                placeholderText = "智能体对我的称呼",
                onClick = { showPersonaInputDialog(fragmentManager, PersonaTypeRoleInput, state, onClickRoleInput) }
            )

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

            Spacer(modifier = Modifier.height(10.dp))
        }

        Text(
            text = "全局聊天人设默认用于所有智能体聊天，你也可以在智能体聊天设置中单独修改你的人设",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = ThemeColors.current.textColor(0.3f),
            style = AppTextStyles.caption
        )

        // This bottom spacer lets the last line scroll clear of the system bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
}

@Composable
internal fun ProfilePersonaEditorScreen() {
    Content {
        ProfilePersonaEditorPage()
    }
}

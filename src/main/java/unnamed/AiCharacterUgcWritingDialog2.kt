/*
 * Shows a dialog asking the user to confirm AI generation of a character's content, showing the
 * interaction-point cost and an optional choice between two generation modes. The mode is kept as
 * remembered composable state (0 or 1) and is handed back through onWriteClick when the confirm
 * button is pressed. Both the cancel button and the corner close button call onDismiss. OptionItem
 * draws each mode as a checkbox row with no click ripple.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.theme.R
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

@Composable
fun AiCharacterUgcWritingScreen(aiCharacter: AiCharacterBean, count: Int, onDismiss: () -> Unit, onWriteClick: (Int) -> Unit) {
    // Holds the chosen mode: 0 for the first option, 1 for the second. It starts at 0 and survives
    // recomposition, but resets each time this screen enters composition.
    var selectType by remember {
        mutableIntStateOf(0)
    }

    // True only if all ten fields are empty. name is checked with isEmpty because it is non-null,
    // while the other fields may be null. A value of a single space counts as content, so the
    // options would still show.
    val isAllEmpty = aiCharacter.run {
        name.isEmpty() && gender.isNullOrEmpty() && birthday.isNullOrEmpty() && desc.isNullOrEmpty()
                && settingBackground.isNullOrEmpty() && personality.isNullOrEmpty() && greeting.isNullOrEmpty()
                && relationship.isNullOrEmpty() && experience.isNullOrEmpty() && catchphrase.isNullOrEmpty()
    }

    // A Box lets the close button overlay the top-right corner of the Column instead of taking its
    // own row.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "AI 续写",
                color = ThemeColors2.current().textColor,
                style = AppTextStyles.title.copy(fontSize = 18.sp),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 15.dp)
            )

            Text(
                text = "角色内容将会由AI生成",
                color = ThemeColors2.current().textColor.copy(alpha = 0.8f),
                style = AppTextStyles.body.copy(fontSize = 16.sp),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 5.dp)
            )

            // count is interpolated as given, so a zero or negative value is displayed unchanged.
            Text(
                text = "每次消耗AI互动${count}点",
                style = AppTextStyles.caption,
                color = ThemeColors2.current().textColor.copy(alpha = 0.4f),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 10.dp)
            )

            // The choice between regenerating and polishing only makes sense once the character has some content
            if (!isAllEmpty) {
                // Each click writes selectType, which recomposes both items. Because selected is
                // an equality test against one int, exactly one of the two rows shows the
                // activated icon.
                OptionItem(
                    text = "全新生成",
                    selected = selectType == 0,
                    onClick = {
                        selectType = 0
                    }
                )
                OptionItem(
                    text = "润色优化",
                    selected = selectType == 1,
                    onClick = {
                        selectType = 1
                    }
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // weight(1f) on both buttons splits the row width equally after the 20dp gap is taken
            // out.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Cancelling calls only onDismiss, so the current selectType is never reported.
                ThemeButton.Button(
                    modifier = Modifier.weight(1f),
                    style = ThemeButton.ThemeStyle.FADE_5,
                    size = ThemeButton.ThemeSize.Large,
                    onClick = onDismiss
                ) {
                    Text(text = "再想想", style = AppTextStyles.caption, color = ThemeColors2.current().textColor)
                }

                // Passes the current selectType. When isAllEmpty hides the options, nothing can
                // change it, so the value sent is always 0.
                ThemeButton.Button(
                    modifier = Modifier.weight(1f),
                    style = ThemeButton.ThemeStyle.ACCENT_1_FILL,
                    size = ThemeButton.ThemeSize.Large,
                    onClick = {
                        onWriteClick(selectType)
                    }
                ) {
                    Text(text = "直接生成", style = AppTextStyles.caption, color = Color.White)
                }
            }
        }

        // Zero content padding keeps the glyph inside the 30dp square. The -5dp offset on the text
        // lifts the "×" upward within the button.
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp)
                .size(30.dp),
            colors = ThemeButton.ThemeColors.dialogClose(),
            contentPadding = PaddingValues.Zero
        ) {
            Text(text = "×", color = ThemeColors2.current().textColor, style = AppTextStyles.headline, modifier = Modifier.offset(y = (-5).dp))
        }
    }
}

/**
 * Renders one selectable row with a checkbox icon and a label. It holds no state of its own: the
 * caller decides what selected is and what a click changes.
 */
@Composable
fun OptionItem(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = onClick
            )
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // tint = Color.Unspecified draws the drawable in its own colors. The null
        // contentDescription leaves the label text as the only description of the row.
        Icon(
            painter = painterResource(
                if (selected) R.drawable.ic_v5_checkbox_activated else R.drawable.ic_v5_checkbox_normal
            ),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Selected labels are drawn at full alpha and unselected ones at 0.4, which matches the
        // dimmed text style used elsewhere in the dialog.
        Text(
            text = text,
            color = ThemeColors2.current().textColorWithAlpha(if (selected) 1f else 0.4f),
            fontSize = 14.sp
        )
    }
}

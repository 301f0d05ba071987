package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.theme.R

object CopyrightDialogContent {
    @JvmStatic
    @Composable
    fun AiCharacterUgcSubmitCopyrightScreen(onClose: () -> Unit,onConfirm: () -> Unit) {
        // The checkbox starts checked, and remember keeps its value across recompositions for as
        // long as this composable stays in the composition.
        val state = remember { mutableStateOf(true); }

        // A Box lets the close button be laid over the column with align(TopEnd), rather than
        // taking a row of its own.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Horizontal padding of 30dp narrows the text block, and 24dp above and below
            // separates it from the dialog edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 24.dp,
                        bottom = 24.dp,
                        start = 30.dp,
                        end = 30.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "版权声明",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, bottom = 15.dp),
                    color = ThemeColors2.current().textColor,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.title
                )

                // The body text is drawn at 80 percent of the theme text colour's alpha, so it
                // reads as secondary to the title.
                Text(
                    text = "请确认此智能体是你的原创智能体，不侵犯他人的图像、IP或其他权利。侵犯他人权利的智能体将会被下架，严重的情况下可能会限制你以后使用我们的服务。",
                    modifier = Modifier.wrapContentWidth(),
                    color = ThemeColors2.current().textColor.copy(alpha = 0.8f),
                    style = AppTextStyles.body
                )
                // Pressing the button calls onConfirm directly; the 20dp top padding separates it
                // from the body text.
                Button(
                    onClick = onConfirm,
                    modifier =  Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    shape = CircleShape,
                    colors = ThemeButton.ThemeColors.accent1Fill(),
                    contentPadding = ThemeButton.ButtonPaddings.largePadding,
                    content = {
                        Text(text = "我确认")
                    }
                )
                // The whole row toggles the checkbox, not just the 15dp icon. heightIn(min =
                // 24.dp) keeps the tap area at least 24dp tall, and the null indication and
                // interaction source draw no ripple on press.
                Row(
                    modifier = Modifier.padding(top = 10.dp).heightIn(min = 24.dp).clickable(interactionSource = null, indication = null) {
                        state.value = !state.value

                    },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = if (state.value) R.drawable.ic_v5_checkbox_activated else R.drawable.ic_v5_checkbox_normal),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = "不再提醒",
                        color = ThemeColors2.current().textColorWithAlpha(0.4f),
                        fontSize = 12.sp,
                        style = AppTextStyles.caption
                    )
                }
            }

            // Zero content padding lets the 9dp close icon sit centred in the 30dp button, and the
            // 10dp padding holds the button away from the corner.
            Button(
                contentPadding = PaddingValues.Zero,
                colors = ThemeButton.ThemeColors.dialogClose(),
                modifier = Modifier
                    .padding(10.dp)
                    .align(Alignment.TopEnd)
                    .size(30.dp),
                onClick = onClose,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_v5_close_1),
                        contentDescription = null,
                        modifier = Modifier.size(9.dp),
                    )
                }
            )
        }

    }
}

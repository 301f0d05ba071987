/*
 * Renders a stateless age-confirmation card: an image, a centered title, an explanatory paragraph,
 * then two full-width buttons stacked top to bottom. The two buttons only forward taps to the
 * caller's onConfirm and onExit lambdas, so anything that follows a choice, such as closing a
 * dialog or leaving the app, is up to the caller.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

/**
 * onConfirm is wired to the button stating the user is at least 14, onExit to the one stating they
 * are younger.
 */
@Composable
fun AiChatAuditConfirmScreen(
    onConfirm: () -> Unit,
    onExit: () -> Unit
) {
    // widthIn caps the card at 260dp and fillMaxWidth then fills whatever is allowed, so a 360dp
    // parent yields 260dp and a 200dp parent yields 200dp.
    Box(
        modifier = Modifier
            .widthIn(max = 260.dp)
            .fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 28.dp, end = 24.dp, bottom = 24.dp)
        ) {
            // The null contentDescription marks the image as decorative, and padding applied after
            // size sits inside the 120dp box, leaving a 120 by 105dp area for the drawable.
            Image(
                painter = painterResource(R.drawable.bg_green_mode),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .padding(bottom = 15.dp)
            )
            Text(
                text = "年龄确认",
                color = CurrentThemeColors().textColor,
                textAlign = TextAlign.Center,
                style = AppTextStyles.title.copy(fontSize = 18.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 15.dp)
            )
            // Without fillMaxWidth or textAlign, the paragraph's lines stay start-aligned inside a
            // block that the column centers.
            Text(
                text = "感谢你使用我们的App，为保障内容环境秩序，提供更符合你年龄段的服务，我们需要了解你的年龄信息",
                color = CurrentThemeColors().textColorWithAlpha(0.8f),
                style = AppTextStyles.body.copy(fontSize = 16.sp),
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(bottom = 20.dp)
            )
            // Both buttons share style and size, so neither choice looks preferred; only the label
            // and callback differ, with a 15dp spacer between them.
            ThemeButton.Button(
                modifier = Modifier.fillMaxWidth(),
                style = ThemeButton.ThemeStyle.FADE_5,
                size = ThemeButton.ThemeSize.Large,
                onClick = onConfirm
            ) { Text(text = "我已满14周岁，继续") }
            Spacer(modifier = Modifier.height(15.dp))
            ThemeButton.Button(
                modifier = Modifier.fillMaxWidth(),
                style = ThemeButton.ThemeStyle.FADE_5,
                size = ThemeButton.ThemeSize.Large,
                onClick = onExit
            ) { Text(text = "我未满14周岁，退出") }
        }
    }
}

/*
 * Compose UI for the about screen: AboutScreen renders AboutContent inside AppTheme, and Item
 * draws one full-width settings row with a title, an optional subtitle and an optional trailing
 * arrow. Item keeps no state of its own, and clicks and long presses go straight to the caller's
 * lambdas.
 */
@file:JvmName("AboutComposablesKt")

package unnamed

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvoto.theme.R
import com.velvoto.crucio.feature.setting.about.AboutContent

@Composable
fun AboutScreen() {
    AppTheme {
        AboutContent()
    }
}

/**
 * onClick has no default, so every caller must pass it. Passing null disables combinedClickable,
 * which also stops onLongClick from firing.
 */
@Composable
fun Item(
    modifier: Modifier = Modifier,
    title: String,
    showArrow: Boolean = true,
    subtitle: String? = null,
    onLongClick: (() -> Unit)? = null,
    onClick: (() -> Unit)?
) {
    // The 54dp minimum height keeps rows even when the text is small, while the vertical padding
    // still lets taller content grow the row.
    Row(
        modifier = modifier
            // Only clickable when a click handler is given
            .combinedClickable(
                enabled = onClick != null,
                onLongClick = onLongClick,
                onClick = { onClick?.invoke() }
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = 54.dp)
            .padding(vertical = 10.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = AppTextStyles.body,
            fontSize = 15.sp,
            color = ThemeColors2.current().contentColor(0.9F)
        )
        // The weighted spacer takes all free width, which pushes the subtitle and arrow to the
        // right edge after the title.
        Spacer(modifier = Modifier.weight(1f))
        subtitle?.let {
            Text(
                text = it,
                style = AppTextStyles.body,
                fontSize = 12.sp,
                color = ThemeColors2.current().contentColor(0.6F)
            )
        }
        if (showArrow) {
            // A null content description marks the arrow as decorative for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_theme_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(12.dp),
                tint = ThemeColors2.current().contentColor(0.2F)
            )
        }
    }
}

/*
 * Draws caller content in a full-size box and fades a placeholder over it when the UiState calls
 * for one: a loading indicator while loading, or an empty or error layout when the state reports
 * isEmpty. The two layouts below are the default placeholders, and the error one shows the state's
 * message with a retry button wired to onRetry.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

/**
 * Callers may replace the slot lambdas: firstLambda covers Content, secondLambda covers Error and
 * thirdLambda covers Loading. The default secondLambda casts state to UiState.Error, which holds
 * because the when below calls it only in the Error branch.
 */
@Composable
fun EmptyCompose(
    state: UiState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    firstLambda: @Composable () -> Unit = { EmptyStateEmptyLayout() },
    secondLambda: @Composable () -> Unit = { EmptyStateErrorLayout(state as UiState.Error, onRetry = onRetry) },
    thirdLambda: @Composable () -> Unit = { PageLoading() },
    boxContent: @Composable BoxScope.() -> Unit
) {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on state, so it is recomputed only when a different state arrives. Loading always
        // shows the overlay, while Error and Content show it only when their isEmpty is true. For
        // example, an Error whose isEmpty is false leaves boxContent uncovered.
        val showEmpty = remember(state) {
            state is UiState.Loading
                    || (state is UiState.Error && state.isEmpty)
                    || (state is UiState.Content && state.isEmpty)
        }

        // Drawn first so the overlay, as a later Box child, is stacked above it; boxContent stays
        // composed in every state.
        boxContent()

        // Fades the placeholder in and out rather than swapping it at once when showEmpty flips.
        AnimatedVisibility(
            visible = showEmpty,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Picks the slot from the current state, so the same overlay area serves all three
            // cases.
            when (state) {
                is UiState.Loading -> thirdLambda()
                is UiState.Error -> secondLambda()
                is UiState.Content -> firstLambda()
            }
        }
    }
}

@Composable
fun EmptyStateEmptyLayout(
    iconRes:Int? = R.drawable.ic_empty5_default
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing null or 0 hides the image; 0 is never a valid Android resource id, so it is
        // treated like null.
        if (iconRes != null && iconRes != 0) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(160.dp)
            )
        }

        // Uses the theme text color at 40% opacity, matching the message text in the error layout.
        Text(
            text = stringResource(R.string.empty_default_text),
            style = AppTextStyles.default,
            color = ThemeColors2.current().textColorWithAlpha(0.4f),
            modifier = Modifier.padding(horizontal = 50.dp, vertical = 20.dp),
            fontSize = 16.sp
        )
    }
}

@Composable
fun EmptyStateErrorLayout(
    state: UiState.Error,
    iconRes:Int? = R.drawable.ic_empty5_network_error,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (iconRes != null && iconRes != 0) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(160.dp)
            )
        }

        // A null message yields empty text, but the padded Text is still laid out above the
        // button.
        Text(
            text = state.message ?: "",
            style = AppTextStyles.default,
            color = ThemeColors2.current().textColorWithAlpha(0.4f),
            modifier = Modifier.padding(horizontal = 50.dp, vertical = 20.dp),
            fontSize = 16.sp
        )
        // The button only forwards to onRetry; any state change and the recomposition that follows
        // come from the caller.
        ThemeButton.Button(
            modifier = Modifier.padding(start = 50.dp, end = 50.dp, bottom = 20.dp),
            style = ThemeButton.ThemeStyle.ACCENT_1_OUTLINED,
            size = ThemeButton.ThemeSize.Large,
            contentPadding = PaddingValues(horizontal = 30.dp,  vertical = 12.dp),
            onClick = onRetry,
            content = { Text(text = stringResource(id = R.string.empty_retry_text)) }
        )
    }
}

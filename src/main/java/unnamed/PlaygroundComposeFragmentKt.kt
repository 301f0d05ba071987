/*
 * Shows a playground screen inside a Scaffold: a full-size box painted with the current theme
 * background, and a lazy list holding a single row with one button.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

@Composable
fun PlaygroundComposeScreen() {
	Scaffold {
		PlaygroundComposeContent()
	}
}

@Composable
fun PlaygroundComposeContent() {
	// Remembered across recompositions and reset to false only when the composable leaves the
	// composition.
	var isToggled by remember { mutableStateOf(false) }
	val scope = rememberCoroutineScope()
	var isStateFlowCollecting by remember { mutableStateOf(false) }

	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(CurrentThemeColors.background)
	) {
	}

	LazyColumn {
		item {
			Row {
				// Each tap flips the remembered isStateFlowCollecting flag, which starts at false.
				Button(
					onClick = {
						isStateFlowCollecting = !isStateFlowCollecting
					}
				) {
					Text(text = "点我")
				}
			}
		}
	}
}

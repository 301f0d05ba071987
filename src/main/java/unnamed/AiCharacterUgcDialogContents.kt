package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel

/**
 * The writing dialog's content (AiCharacterUgcWritingDialog): the AI-writing options for the
 * character. Choosing an option asks the character editor's view model (the
 * host activity's) for a recreate (option 0) or a polish, then closes the dialog.
 */
@Composable
fun WritingDialogContent(aiCharacter: AiCharacterBean, count: Int, onDismissRequest: () -> Unit) {
    val viewModel: AiCharacterUgcViewModel = viewModel(LocalActivity.current as ComponentActivity)
    AiCharacterUgcWritingScreen(aiCharacter, count, onDismissRequest) { type ->
        viewModel.requestAiWriting(if (type == 0) "recreate" else "polish")
        onDismissRequest()
    }
}

/**
 * The copyright dialog's content (AiCharacterUgcSubmitCopyrightDialog): confirming publishes the
 * edited character through the host activity's view model, then closes the dialog.
 */
@Composable
fun SubmitCopyrightContent(onDismissRequest: () -> Unit) {
    val viewModel: AiCharacterUgcViewModel = viewModel(LocalActivity.current as ComponentActivity)
    CopyrightDialogContent.AiCharacterUgcSubmitCopyrightScreen(onDismissRequest) {
        viewModel.publishAiCharacter()
        onDismissRequest()
    }
}

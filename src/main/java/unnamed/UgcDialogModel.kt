/*
 * Pairs one dialog with its character and UI state; dialogId copies the dialog's uuid.
 */
package unnamed

data class UgcDialogModel(
    val dialog: UgcDialogBean,
    val character: UgcCharacterBean,
    val visibleAuthor: UserBean? = null,
    val uiState: UgcWritingUiState,
    val isSelected: Boolean = false,

    val audioState: AudioPlayerManager.AudioInfo? = null,
) {
    val dialogId = dialog.uuid
}

package com.velvoto.crucio.feature.ugc_dialog.character_manager

/**
 * The per-side character limits of the character screens. The creator's own limits (UserBean's
 * creator) replace them when positive; until then no limit applies, as a limit missing from the
 * server's limit map means none (UgcCharacterManagerViewModel.getLimitOne/getLimitTwo).
 */
object Constants {
    @JvmField
    var MAX_UGC_CHARACTER_LIMIT: Int = Int.MAX_VALUE

    @JvmField
    var MAX_UGC_CHARACTER_LIMIT_WITHDRAW: Int = Int.MAX_VALUE
}

package com.velvoto.crucio.feature.milerex.giving

import android.os.Bundle

/**
 * The giving search dialog for one fan club: the club's uuid goes in "bundle_uuid", the argument
 * that onViewCreated requires.
 */
fun MilerexGivingSearchDialog.Companion.newInstance(milerexUuid: String): MilerexGivingSearchDialog =
    MilerexGivingSearchDialog().apply {
        arguments = Bundle().apply { putString("bundle_uuid", milerexUuid) }
    }

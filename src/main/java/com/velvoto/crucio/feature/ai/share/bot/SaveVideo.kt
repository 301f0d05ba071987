package com.velvoto.crucio.feature.ai.share.bot

import android.content.ContentValues
import android.net.Uri

import java.io.File
import java.io.FileInputStream

import app.AppInstances.MediaSaver

/**
 * Copies an existing file into the media store using the caller's content values and returns the
 * new entry's Uri.
 */
private suspend fun saveVideo(videoContentValues: ContentValues, file: File): Uri {
    return MediaSaver.saveVideo(videoContentValues, FileInputStream(file))
}

/*
 * Inserts an existing video file into media content under the given content values, returning the
 * resulting Uri or null.
 */
package com.velvoto.crucio.feature.ai.share.bot

import android.content.ContentValues
import android.net.Uri

import java.io.File
import java.io.FileInputStream

import unnamed.AppFileDirs

private suspend fun saveVideo(videoContentValues: ContentValues, file: File): Uri? {
    return AppFileDirs.MediaContent.insertVideo(videoContentValues, FileInputStream(file))
}

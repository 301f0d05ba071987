/*
 * Reads an editor's launch Bundle into read-only settings and turns each editor action into a Flow
 * that uploads any media and then sends one dialog transaction for the story. The companion builds
 * the two kinds of Bundle, edit or insert, with the same keys the constructor reads, so both sides
 * must change together. Insert methods anchor on the stored dialog UUID and call storyAddDialog,
 * while edit methods use the parsed dialog's uuid and call storyUpdateDialog. Media methods run
 * their steps in order inside flow builders: upload, build the transaction, send it, then emit the
 * single result.
 */
package com.velvoto.crucio.ui.ugc.dialogeditor

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import unnamed.BitmapSaver
import unnamed.LocalImageBean as ImageUploadRequest
import unnamed.OnceBundle
import app.storage.AppStorage
import app.story2.Dialog2
import app.model.ugc.TransactionList
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.UgcApi
import unnamed.Character
import java.util.Date
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap

class UgcDialogEditor2Repository(bundle: Bundle) {
    val type = bundle.getInt(BUNDLE_TYPE)
    /**
     * Missing keys fall back to an empty string rather than null, so the story and character UUIDs
     * are never null.
     */
    val characterUuid = bundle.getString(BUNDLE_CHARACTER_UUID, "")
    val storyUuid = bundle.getString(BUNDLE_STORY_UUID, "")
    val isImeOpenedAtFirst = bundle.getBoolean(BUNDLE_IS_IME_OPENED_AT_FIRST)

    private val insertTop = bundle.getBoolean(BUNDLE_INSERT_TOP, false)
    /**
     * Only the edit Bundle stores a dialog, as JSON. For inserts it stays null, so isTextDialog
     * returns false and the edit methods pass a null uuid.
     */
    var dialog: Dialog2? = bundle.getString(BUNDLE_DIALOG)?.let {
        JSON.parseObject(it, Dialog2::class.java)
    }
        private set
    /**
     * Present only when createInsertBundle got a non-empty UUID; otherwise getString returns null
     * here.
     */
    private val dialogUuid = bundle.getString(BUNDLE_DIALOG_UUID)

    val actionLabel: String?
        get() = when (type) {
            TYPE_EDIT_DIALOG -> "修改"
            TYPE_INSERT_DIALOG -> if (insertTop) "上插" else "下插"
            else -> null
        }

    fun isTextDialog(): Boolean {
        return "text" == dialog?.type
    }

    //region 插入对话
    suspend fun insertTextDialog(characterUuid: String, text: String): Flow<TransactionList> {
        // The transaction is built before the Flow is returned and is anchored on dialogUuid,
        // which may be null when no anchor was given.
        val transaction = Character.insertTextDialog(dialogUuid, characterUuid, text)
        return UgcApi.storyAddDialog(storyUuid, transaction)
    }

    suspend fun insertAudioDialog(
        characterUuid: String,
        filePath: String,
        duration: Long
    ): Flow<TransactionList> = flow {
        // single() expects exactly one upload result and throws if the Flow is empty or emits
        // more, which fails this Flow before anything is sent.
        val audioBean = ResourceApi.uploadAudio(filePath, duration).single()
        // Throws CancellationException if the collector was cancelled during the upload, so no
        // dialog is added after cancellation.
        currentCoroutineContext().ensureActive()

        val transaction = Character.insertAudioDialog(dialogUuid, characterUuid, audioBean)
        val result = UgcApi.storyAddDialog(storyUuid, transaction).single()
        emit(result)
    }

    suspend fun insertAiDialog(characterUuid: String): Flow<TransactionList> {
        val transaction = Character.insertAiDialog(dialogUuid, characterUuid)
        return UgcApi.storyAddDialog(storyUuid, transaction)
    }

    suspend fun insertPhotoDialog(
        characterUuid: String,
        photoUri: Uri,
    ): Flow<TransactionList> = flow {
        // The decoded bitmap's width and height are sent with the upload, so they describe the
        // saved JPEG rather than the source file.
        val bitmap = FlowBitmap.loadBitmap(App.context, photoUri).single()

        // 保存bitmap
        val imageFile = AppStorage.ExternalFile.UgcImageDir
            .getImageFile(Date()).absolutePath
        // The file name is derived from the current time, and the bitmap is written as JPEG at
        // quality 90 before upload.
        val bitmapFile = BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 90, imageFile)

        // Checked both before and after the upload, so cancellation stops the work ahead of each
        // network step.
        currentCoroutineContext().ensureActive()
        val imageBean = ResourceApi.uploadImage(ImageUploadRequest(
            filePath = bitmapFile.absolutePath,
            width = bitmap.width,
            height = bitmap.height,
        )).single()
        currentCoroutineContext().ensureActive()

        val transaction = Character.insertImageDialog(dialogUuid, characterUuid, imageBean)
        val result = UgcApi.storyAddDialog(storyUuid, transaction).single()
        emit(result)
    }
    //endregion

    //region 修改对话
    suspend fun editTextDialog(characterUuid: String, text: String): Flow<TransactionList> {
        // Uses the uuid from the parsed dialog; the Bundle's dialogUuid is read for inserts only.
        val transaction = Character.editTextDialog(dialog?.uuid, characterUuid, text)
        return UgcApi.storyUpdateDialog(storyUuid, transaction)
    }

    suspend fun editAudioDialog(
        characterUuid: String,
        filePath: String,
        duration: Long
    ): Flow<TransactionList> = flow {
        val audioBean = ResourceApi.uploadAudio(filePath, duration).single()
        currentCoroutineContext().ensureActive()

        val transaction = Character.editAudioDialog(dialog?.uuid, characterUuid, audioBean)
        val result = UgcApi.storyUpdateDialog(storyUuid, transaction).single()
        emit(result)
    }

    suspend fun editAiDialog(characterUuid: String): Flow<TransactionList> {
        val transaction = Character.editAiDialog(dialog?.uuid, characterUuid)
        return UgcApi.storyUpdateDialog(storyUuid, transaction)
    }

    /**
     * Same load, save and upload steps as insertPhotoDialog; only the transaction builder and the
     * update call differ.
     */
    suspend fun editPhotoDialog(
        characterUuid: String,
        photoUri: Uri,
    ): Flow<TransactionList> = flow {
        val bitmap = FlowBitmap.loadBitmap(App.context, photoUri).single()

        // 保存bitmap
        val imageFile = AppStorage.ExternalFile.UgcImageDir
            .getImageFile(Date()).absolutePath
        val bitmapFile = BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 90, imageFile)

        currentCoroutineContext().ensureActive()
        val imageBean = ResourceApi.uploadImage(ImageUploadRequest(
            filePath = bitmapFile.absolutePath,
            width = bitmap.width,
            height = bitmap.height,
        )).single()
        currentCoroutineContext().ensureActive()

        val transaction = Character.editImageDialog(dialog?.uuid, characterUuid, imageBean)
        val result = UgcApi.storyUpdateDialog(storyUuid, transaction).single()
        emit(result)
    }
    //endregion

    companion object {
        /**
         * These keys are shared by the factory functions and the constructor. Renaming only one
         * side makes the repository read defaults.
         */
        private const val BUNDLE_TYPE = "bundle_type"
        private const val BUNDLE_CHARACTER_UUID = "bundle_character_uuid"
        private const val BUNDLE_STORY_UUID = "bundle_story_uuid"
        private const val BUNDLE_IS_IME_OPENED_AT_FIRST = "BUNDLE_IS_IME_OPENED_AT_FIRST"
        private const val BUNDLE_INSERT_TOP = "bundle_insert_top"
        private const val BUNDLE_DIALOG = "bundle_dialog"
        private const val BUNDLE_DIALOG_UUID = "bundle_dialog_uuid"

        private var jsonCodec = OnceBundle()

        /**
         * Stored under BUNDLE_TYPE and matched in actionLabel.
         */
        const val TYPE_EDIT_DIALOG = 0
        const val TYPE_INSERT_DIALOG = 1

        fun createDialogBundle(
            ugcStoryUuid: String,
            dialog: Dialog2,
            isImeOpened: Boolean
        ): Bundle {
            return Bundle().apply {
                // Insert-only keys are not written, so an edit repository reads insertTop as false
                // and dialogUuid as null.
                putInt(BUNDLE_TYPE, TYPE_EDIT_DIALOG)
                putString(BUNDLE_STORY_UUID, ugcStoryUuid)
                putString(BUNDLE_DIALOG, JSON.toJSONString(dialog))
                putString(BUNDLE_CHARACTER_UUID, dialog.characterUuid)
                putBoolean(BUNDLE_IS_IME_OPENED_AT_FIRST, isImeOpened)
            }
        }

        fun createInsertBundle(
            ugcStoryUuid: String,
            characterUuid: String,
            isImeOpened: Boolean,
            insertBefore: Boolean,
            insertBeforeDialogUuid: String?,
        ): Bundle {
            return Bundle().apply {
                putInt(BUNDLE_TYPE, TYPE_INSERT_DIALOG)
                putString(BUNDLE_STORY_UUID, ugcStoryUuid)
                putString(BUNDLE_CHARACTER_UUID, characterUuid)
                putBoolean(BUNDLE_IS_IME_OPENED_AT_FIRST, isImeOpened)
                putBoolean(BUNDLE_INSERT_TOP, insertBefore)
                // Example: an empty string skips the key, so the repository sees null rather than
                // an empty UUID.
                if (!insertBeforeDialogUuid.isNullOrEmpty()) {
                    putString(BUNDLE_DIALOG_UUID, insertBeforeDialogUuid)
                }
            }
        }
    }
}

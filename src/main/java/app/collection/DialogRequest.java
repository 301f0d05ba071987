/*
 * Builds the JSON body that creates one dialog in a collection by wrapping a UgcIdentity and an
 * optional insert_before_dialog_uuid in a DialogRequest and serializing it with fastjson. Four
 * WithOptions builders do the work, one per dialog kind: plain, audio, image and text. Every other
 * method is a thin overload that passes null for extra, for the insert position, or for both. The
 * WithExtra and Before overloads take their optional string first, so swapped string arguments
 * still compile.
 */
package app.collection;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.media.AudioInfo;
import app.media.ImageInfo;
import app.model.ugc.UgcIdentity;

public class DialogRequest {
    /** 对话 */
    @JSONField(name = "dialog")
    public UgcIdentity dialog;

    /** 插入对话到指定对话之前 */
    @JSONField(name = "insert_before_dialog_uuid")
    public String insertBeforeDialogUuid;

    public static String createDialog(String collectionUuid) {
        return createDialogWithOptions(collectionUuid, null, null);
    }

    public static String createAudioDialog(String collectionUuid, AudioInfo audioInfo) {
        return createAudioDialogWithOptions(collectionUuid, audioInfo, null, null);
    }

    public static String createImageDialog(String collectionUuid, ImageInfo imageInfo) {
        return createImageDialogWithOptions(collectionUuid, imageInfo, null, null);
    }

    public static String createTextDialog(String collectionUuid, String text) {
        return createTextDialogWithOptions(collectionUuid, text, null, null);
    }

    /**
     * Plain dialog: unlike the audio, image and text builders it sets active to true and leaves
     * type unset. Example: createDialog("c1") yields a dialog whose uuid is c1 and active flag is
     * true, and no insert_before_dialog_uuid key, since fastjson drops null fields by default.
     */
    public static String createDialogWithOptions(String collectionUuid, @Nullable String extra,
                                                 @Nullable String insertBeforeDialogUuid) {
        UgcIdentity identity = new UgcIdentity();
        // extra is copied only when non-empty, so null and "" both leave the field unset; unlike
        // in CollectionRequest it stays a string and is not parsed.
        if (!TextUtils.isEmpty(extra)) {
            identity.extra = extra;
        }
        // In every builder the identity's uuid carries the collection's UUID that the caller
        // passed in.
        identity.uuid = collectionUuid;
        identity.active = true;
        DialogRequest dialogRequest = new DialogRequest();
        dialogRequest.dialog = identity;
        // An empty position is treated like null, so the body has no insert key at all rather than
        // an empty one.
        if (!TextUtils.isEmpty(insertBeforeDialogUuid)) {
            dialogRequest.insertBeforeDialogUuid = insertBeforeDialogUuid;
        }
        return JSON.toJSONString(dialogRequest);
    }

    /**
     * Audio dialog: attaches audioInfo and tags the identity with type audio; active is not set
     * here, so it keeps whatever UgcIdentity starts with.
     */
    public static String createAudioDialogWithOptions(String collectionUuid, AudioInfo audioInfo, @Nullable String extra,
                                                      @Nullable String insertBeforeDialogUuid) {
        UgcIdentity identity = new UgcIdentity();
        if (!TextUtils.isEmpty(extra)) {
            identity.extra = extra;
        }
        identity.audio = audioInfo;
        identity.uuid = collectionUuid;
        identity.type = "audio";
        DialogRequest dialogRequest = new DialogRequest();
        dialogRequest.dialog = identity;
        if (!TextUtils.isEmpty(insertBeforeDialogUuid)) {
            dialogRequest.insertBeforeDialogUuid = insertBeforeDialogUuid;
        }
        return JSON.toJSONString(dialogRequest);
    }

    /**
     * Image dialog: same steps as the audio builder, with the image and type image in place of the
     * audio.
     */
    public static String createImageDialogWithOptions(String collectionUuid, ImageInfo imageInfo, @Nullable String extra,
                                                      @Nullable String insertBeforeDialogUuid) {
        UgcIdentity identity = new UgcIdentity();
        if (!TextUtils.isEmpty(extra)) {
            identity.extra = extra;
        }
        identity.image = imageInfo;
        identity.uuid = collectionUuid;
        identity.type = "image";
        DialogRequest dialogRequest = new DialogRequest();
        dialogRequest.dialog = identity;
        if (!TextUtils.isEmpty(insertBeforeDialogUuid)) {
            dialogRequest.insertBeforeDialogUuid = insertBeforeDialogUuid;
        }
        return JSON.toJSONString(dialogRequest);
    }

    /**
     * Text dialog: stores text as given, with no empty check, and tags the identity with type
     * text.
     */
    public static String createTextDialogWithOptions(String collectionUuid, String text, @Nullable String extra,
                                                     @Nullable String insertBeforeDialogUuid) {
        UgcIdentity identity = new UgcIdentity();
        if (!TextUtils.isEmpty(extra)) {
            identity.extra = extra;
        }
        identity.text = text;
        identity.uuid = collectionUuid;
        identity.type = "text";
        DialogRequest dialogRequest = new DialogRequest();
        dialogRequest.dialog = identity;
        if (!TextUtils.isEmpty(insertBeforeDialogUuid)) {
            dialogRequest.insertBeforeDialogUuid = insertBeforeDialogUuid;
        }
        return JSON.toJSONString(dialogRequest);
    }

    /**
     * Argument order here is extra first and then the collection UUID, the reverse of
     * createDialogWithOptions.
     */
    public static String createDialogWithExtra(@Nullable String extra, String collectionUuid) {
        return createDialogWithOptions(collectionUuid, extra, null);
    }

    public static String createAudioDialogWithExtra(@Nullable String extra, String collectionUuid, AudioInfo audioInfo) {
        return createAudioDialogWithOptions(collectionUuid, audioInfo, extra, null);
    }

    public static String createImageDialogWithExtra(@Nullable String extra, String collectionUuid, ImageInfo imageInfo) {
        return createImageDialogWithOptions(collectionUuid, imageInfo, extra, null);
    }

    public static String createTextDialogWithExtra(@Nullable String extra, String collectionUuid, String text) {
        return createTextDialogWithOptions(collectionUuid, text, extra, null);
    }

    /**
     * The first string is the dialog to insert before and the second the collection; no extra is
     * sent.
     */
    public static String createDialogBefore(@Nullable String insertBeforeDialogUuid, String collectionUuid) {
        return createDialogWithOptions(collectionUuid, null, insertBeforeDialogUuid);
    }

    public static String createAudioDialogBefore(@Nullable String insertBeforeDialogUuid, String collectionUuid,
                                                 AudioInfo audioInfo) {
        return createAudioDialogWithOptions(collectionUuid, audioInfo, null, insertBeforeDialogUuid);
    }

    public static String createImageDialogBefore(@Nullable String insertBeforeDialogUuid, String collectionUuid,
                                                 ImageInfo imageInfo) {
        return createImageDialogWithOptions(collectionUuid, imageInfo, null, insertBeforeDialogUuid);
    }

    public static String createTextDialogBefore(@Nullable String insertBeforeDialogUuid, String collectionUuid,
                                                String text) {
        return createTextDialogWithOptions(collectionUuid, text, null, insertBeforeDialogUuid);
    }
}

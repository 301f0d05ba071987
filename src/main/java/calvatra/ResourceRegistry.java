/*
 * Builds a map from resource names to this module's R ids for the face, document-photo and
 * NFC-reading screens, and hands it to ResourceLoader.setResourceIds. Entries are grouped into
 * four try blocks. A Throwable in one block is recorded through RecordService under "resourceEx"
 * with its stack trace, and only the rest of that block is skipped. The map handed over may
 * therefore be partial.
 */
package calvatra;

import resource.ResourceLoader;

import android.util.Log;

import com.veldavan.face.calvatra.R;
import com.veldavan.face.log.RecordService;

import java.util.HashMap;

/**
 * 人脸资源id注册器
 */
public class ResourceRegistry {

    public static void registerResources() {
        HashMap<String, Integer> resourceMap = new HashMap<>();

        try {
            resourceMap.put("toyger_circle_progress_foreground", R.color.toyger_circle_progress_foreground);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", "errMsg", Log.getStackTraceString(e));
        }

        // 播放语音的样式
        try {
            resourceMap.put("dtf_audio_on", R.mipmap.dtf_audio_on);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", "errMsg", Log.getStackTraceString(e));
        }

        // 证件拍照页面的图标
        try {
            // A failure at any put here keeps the earlier puts of this block and drops the later
            // ones.
            resourceMap.put("comm_stage_icon", R.mipmap.comm_stage_icon);
            resourceMap.put("comm_stage_finish_icon", R.mipmap.comm_stage_finish_icon);
            resourceMap.put("dtf_ocr_icon_notice", R.mipmap.dtf_ocr_icon_notice);
            resourceMap.put("ocr_take_photo_confirm", R.mipmap.ocr_take_photo_confirm);
            resourceMap.put("dtf_ocr_theme", R.color.dtf_ocr_theme);
            resourceMap.put("dtf_ocr_notice_bg", R.color.dtf_ocr_notice_bg);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", "errMsg", Log.getStackTraceString(e));
        }

        // 读取nfc页面的资源
        try {
            resourceMap.put("dtf_color_signal", R.color.dtf_color_signal);
            resourceMap.put("dtf_color_signal_gray", R.color.dtf_color_signal_gray);
            resourceMap.put("dtf_color_reading_signal_gray", R.color.dtf_color_reading_signal_gray);
            resourceMap.put("dtf_color_nfc_main_color", R.color.dtf_color_nfc_main_color);
            resourceMap.put("dtf_read_success", R.mipmap.dtf_read_success);
            resourceMap.put("dtf_read_error", R.mipmap.dtf_read_error);
            resourceMap.put("dtf_finger", R.mipmap.dtf_finger);
            resourceMap.put("dtf_idcard", R.mipmap.dtf_idcard);
            resourceMap.put("dtf_nfc_reading_bg", R.mipmap.dtf_nfc_reading_bg);
        } catch (Throwable e) {
            RecordService.getInstance().recordEvent(2, "resourceEx", "errMsg", Log.getStackTraceString(e));
        }

        // Called once after every block, whether or not any failed.
        ResourceLoader.setResourceIds(resourceMap);
    }
}

/*
 * Static helpers for face and guide configuration. One shared FaceConfig and one shared
 * GuideConfig are created at class load. The other helpers style an alert overlay, load a bitmap
 * from Base64 data or else from a file or asset path, and check a JSON config's keys by name
 * pattern. The checker reports problems in two ways: as text appended to the caller's
 * StringBuilder and as a returned list of offending keys.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.FaceConfig;
import com.veldavan.face.config.GuideConfig;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ConfigHelper {
    /**
     * These are mutable instances shared by every user of this class.
     */
    public static FaceConfig faceConfig;
    public static GuideConfig guideConfig;

    static {
        faceConfig = new FaceConfig();
        guideConfig = new GuideConfig();
        new JSONObject();
        new JSONObject();
    }

    /**
     * The value 1 marks a colour as unset, so a colour is applied only when it differs from
     * AlertStyle's default. A real colour whose int value is 1 therefore can't be applied through
     * this method. The shadow alpha has no such marker and is always applied.
     */
    public static void applyAlertStyle(final CommAlertOverlay overlay, final AlertStyle style) {
        if(1 != style.titleColor) {
            overlay.setTitleColor(style.titleColor);
        }

        if(1 != style.msgColor) {
            overlay.setMsgColor(style.msgColor);
        }

        if(1 != style.confirmColor) {
            overlay.setConfirmColor(style.confirmColor);
        }

        if(1 != style.cancelColor) {
            overlay.setCancelColor(style.cancelColor);
        }

        overlay.setBackgroundShadowAlpha(style.backgroundShadowAlpha);
    }

    public static Bitmap decodeBitmap(String base64, String path) {
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(base64)) {
            // Drops a data-URI header: "data:image/png;base64,AAAA" splits into the header and
            // "AAAA". Input with no comma is decoded as a whole.
            String[] parts = base64.split(",");
            String data = parts.length > 1 ? parts[1] : base64;

            try {
                // Flag 0 is Base64.DEFAULT. Malformed Base64 throws and the error is swallowed,
                // and bytes that can't be decoded yield null, so either way bitmap stays null.
                byte[] bytes = Base64.decode(data, 0);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            catch(Throwable ignored) {
            }
        }

        // The path is tried only when the Base64 route produced nothing. If both routes fail, the
        // method returns null.
        if(bitmap == null && !TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Prefer a file on disk, otherwise fall back to an asset with the same path
                try(InputStream in = file.exists() ? new FileInputStream(file)
                        : FaceVerifyManager.getInstance().getContext().getAssets().open(path)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            catch(Exception ignored) {
            }
        }

        return bitmap;
    }

    /**
     * Every check runs on every key, so one key can be listed twice. For example, "maskColorAlpha"
     * with value "2" fails both the colour check and the alpha check.
     */
    public static ArrayList validateConfigKeys(ArrayList expectedKeys, JSONObject config, StringBuilder messages) {
        ArrayList invalidKeys = new ArrayList();
        for(String key : config.keySet()) {
            // A null expectedKeys turns this check off. A key that isn't expected is reported in
            // messages but not added to the returned list.
            if(expectedKeys != null && !expectedKeys.contains(key)) {
                messages.append(key + "没有匹配.\n");
            }

            if(key.contains("Color")) {
                try {
                    // parseColor accepts #RRGGBB, #AARRGGBB or a known colour name. Anything else
                    // throws, and the key is marked invalid.
                    Color.parseColor(config.getString(key));
                }
                catch(Throwable e) {
                    messages.append(key);
                    messages.append("非法.\n");
                    invalidKeys.add(key);
                }
            }

            if(key.contains("Alpha")) {
                boolean valid = false;
                try {
                    double alpha = Double.parseDouble(config.getString(key));
                    // The range is inclusive: "0" and "1" pass, while "1.5" or a non-number fails.
                    valid = alpha >= 0.0 && alpha <= 1.0;
                }
                catch(Throwable ignored) {
                }

                if(!valid) {
                    messages.append(key);
                    messages.append("非法.\n");
                    invalidKeys.add(key);
                }
            }

            if(key.contains("Base64")) {
                try {
                    String value = config.getString(key);
                    // An empty value passes, and so does one that starts with a JPEG, JPG or PNG
                    // data-URI header. continue moves on to the next key without listing this one.
                    if(TextUtils.isEmpty(value) || value.startsWith("data:image/jpeg;base64,")
                            || value.startsWith("data:image/jpg;base64,")
                            || value.startsWith("data:image/png;base64,")) {
                        continue;
                    }

                    messages.append(key);
                    messages.append("图片base64格式不支持.\n");
                }
                catch(Throwable e) {
                    // If reading the value throws, the key is skipped with no message and is not
                    // listed.
                    continue;
                }

                invalidKeys.add(key);
            }
        }

        return invalidKeys;
    }

    /**
     * By default every colour holds the value 1, which applyAlertStyle treats as unset, and the
     * shadow alpha is 0.25.
     */
    public static class AlertStyle {
        public float backgroundShadowAlpha;
        public int cancelColor;
        public int confirmColor;
        public int msgColor;
        public int titleColor;

        public AlertStyle() {
            super();
            this.titleColor = 1;
            this.msgColor = 1;
            this.confirmColor = 1;
            this.cancelColor = 1;
            this.backgroundShadowAlpha = 0.25f;
        }
    }
}

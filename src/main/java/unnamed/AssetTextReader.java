/*
 * Reads a whole asset file as UTF-8 text with CR LF line endings turned into plain newlines,
 * printing the stack trace and returning null when opening or reading fails.
 */
package unnamed;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetTextReader {
    public AssetTextReader() {
    }

    public static String readAssetText(Resources resources, String str) {
        String replaceAll;
        try {
            InputStream open = resources.getAssets().open(str);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = open.read();
                if (read != -1) {
                    byteArrayOutputStream.write(read);
                } else {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    open.close();
                    // Only the CR LF pair is replaced; e.g. "a\r\nb" becomes "a\nb", while a lone
                    // "\r" is kept.
                    replaceAll = new String(byteArray, "UTF-8").replaceAll("\\r\\n", "\n");
                    return replaceAll;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

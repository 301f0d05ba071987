/*
 * Static helpers that build randomized file names, hash files and byte arrays as lowercase hex
 * MD5, and check whether a native library is mapped into the current process. Others read assets,
 * files and bitmaps into strings or bytes. checkSoLoaded calls fileMd5, which calls md5. Every
 * helper except buildFileName catches Throwable and returns "", null or a default instead of
 * throwing, and most of them also record the exception through RecordService.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.veldavan.face.log.RecordService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 文件处理
 */
public class FileNameBuilder {

    /**
     * 文件名称构建 规则 xxxxx_xxxx_xxxx.xxx
     *
     * @param pre    前缀
     * @param middle 中间
     * @param last   后缀
     */
    public static String buildFileName(String pre, String middle, String last) {
        StringBuilder fileName = new StringBuilder();

        String key = UUID.randomUUID().toString();
        // Only the last four characters of a random UUID are kept, and these are all hex digits.
        // Example: "img", "42" and "jpg" give a name like img_42_3f9a.jpg.
        key = key.substring(key.length() - 4);

        fileName.append(pre);
        fileName.append("_");
        fileName.append(middle);
        fileName.append("_");
        fileName.append(key);
        fileName.append(".");
        fileName.append(last);
        return fileName.toString();
    }

    /**
     * 文件Md5 return md5 string
     *
     * @param localPath 本地路径.
     * @return 根据字节转化返回md5值
     */
    public static String fileMd5(String localPath) {
        FileInputStream gzin = null;
        try {
            File file = new File(localPath);
            // A missing file, a short read and an exception all return "", so callers cannot tell
            // these cases apart.
            if (!file.exists()) {
                return "";
            }

            int length = (int) file.length();
            byte[] bytes = new byte[length];
            gzin = new FileInputStream(file);
            // The single read must fill the whole array; fewer bytes give "" rather than a hash of
            // partial data.
            int count = gzin.read(bytes, 0, length);
            if (count != length) {
                return "";
            } else {
                return md5(bytes);
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        } finally {
            closeFileStreamQuietly(gzin);
        }
        return "";
    }

    /**
     * 检测 so库是否加载. return null if no , path if yes
     *
     * @param fileName 库名称
     * @param ex 异常
     */
    public static String checkSoLoaded(String fileName, Throwable ex) {
        String loadPath = null;
        String md5Str = "NULL";

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                // /proc/self/maps lists every mapped .so file with its full path
                if (line.contains(fileName + ".so")) {
                    // Matching is by substring, so fileName "abc" matches a line for libabc.so,
                    // and the break keeps only the first matching line. The path is the text after
                    // the last space; a line with no space leaves loadPath as "", which still
                    // counts as loaded.
                    loadPath = "";
                    int pos = line.lastIndexOf(' ');
                    if (pos != -1) {
                        loadPath = line.substring(pos + 1);
                        if (!TextUtils.isEmpty(loadPath)) {
                            // An empty result from fileMd5 is recorded as "NULL".
                            md5Str = fileMd5(loadPath);
                            if (TextUtils.isEmpty(md5Str)) {
                                md5Str = "NULL";
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RecordService.getInstance().recordException(e);
                }
            }
        }

        // 记录加载检测结果
        RecordService.getInstance().recordEvent(4, "isSoLoadedCheck",
                "errMsg", ex != null ? Log.getStackTraceString(ex) : "NULL",
                "fileName", fileName,
                "isLoaded", String.valueOf(loadPath != null),
                "path", loadPath,
                "fileMd5", md5Str);

        // Returns null when the library is not mapped and the mapped path otherwise. ex only feeds
        // the recorded event, either as its stack trace or as "NULL".
        return loadPath;
    }

    public static String md5(byte[] crmStr) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(crmStr);
            byte[] b = instance.digest();
            if (null == b) {
                return "";
            }
            int i;
            StringBuilder buf = new StringBuilder("");
            for (byte value : b) {
                i = value;
                // Bytes are signed, so adding 256 maps -1 to 255, and values below 16 get a
                // leading zero. Example: bytes {-1, 10} become "ff0a", and a full digest gives 32
                // characters.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().trim();
        } catch (Throwable ex) {
            RecordService.getInstance().recordException(ex);
            return "";
        }
    }

    /**
     * 获取文件密钥
     */
    public static String readPublicKeyAsset(Context context) {
        StringBuilder builder;
        InputStream ins = null;
        try {
            builder = new StringBuilder();
            // Any failure, such as a missing asset, returns "" after being recorded.
            ins = context.getResources().getAssets().open("bid-log-key-public.key");
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((-1 != (len = ins.read(bytes)))) {
                // Bytes are decoded with the platform charset per 1024-byte chunk, so a multibyte
                // character split across chunks would be garbled. The stream is closed in finally.
                String line = new String(bytes, 0, len);
                builder.append(line);
            }

        } catch (Throwable ex) {
            RecordService.getInstance().recordException(ex);
            return "";
        } finally {
            if (null != ins) {
                try {
                    ins.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return builder.toString();
    }

    /**
     * 读取本地文件.
     */
    public static byte[] readFileBytes(String fileName) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int i;
            fis = new FileInputStream(fileName);
            // A missing or unreadable file returns null, and the failure is not recorded.
            while ((-1 != (i = fis.read(b, 0, b.length)))) {
                bos.write(b, 0, i);
            }
            return bos.toByteArray();
        } catch (Throwable ex) {
        } finally {
            closeFileStreamQuietly(fis);
            closeStreamQuietly(bos);
        }
        return null;
    }

    /**
     * 将Bitmap 转成JpegBytes
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality is 80 out of 100. A null bitmap throws here; the exception is recorded and
            // the method returns null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            baos.flush();
            return baos.toByteArray();
        } catch (Throwable ex) {
            RecordService.getInstance().recordException(ex);
        } finally {
            closeStreamQuietly(baos);
        }
        return null;
    }

    public static String encodeBase64(byte[] data) {
        try {
            // NO_WRAP leaves out line breaks, so the result is a single line.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable ex) {
            return "";
        }
    }

    /**
     * 安静关闭字节流
     */
    public static void closeStreamQuietly(ByteArrayOutputStream bytes) {
        // Both close helpers accept null and swallow errors, so finally blocks can call them even
        // when a stream was never opened.
        if (null != bytes) {
            try {
                bytes.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeFileStreamQuietly(FileInputStream fileStream) {
        if (null != fileStream) {
            try {
                fileStream.close();
            } catch (Throwable ignored) {
            }
        }
    }

}

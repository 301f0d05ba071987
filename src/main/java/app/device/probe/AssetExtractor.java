/*
 * Copies matching assets out of the APK into temporary files and returns their paths. The
 * requested name is made into a suffix, and every top-level asset ending with it is streamed into
 * its own fresh temp file. Only copies that wrote at least one byte are reported, in the order the
 * asset listing gave them.
 */
package app.device.probe;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.FileUtils2;

final class AssetExtractor extends Probes.Handler {

    public AssetExtractor() {}
    
    @Override
        public Object handle(long num, String name, Object param) throws Throwable {
            AssetManager am = AppContextHolder.getInstance().getContext().getAssets();
            String targetName = name;
            // When name does not already start with the prefix string, targetName is built from
            // that prefix and name through AppUtils2.appendTwo; otherwise name is used unchanged.
            if (!name.startsWith((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}))) {
                targetName = AppUtils2.appendTwo(new StringBuilder(), (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), name);
            }
            
            // list("") returns only the asset root's entries, and the suffix match means several
            // assets can be copied in one call.
            String[] array = am.list("");
            ArrayList resultList = new ArrayList<>();
            
            int i = 0;
            while (i < array.length) {
                String item = array[i];
                if (item.endsWith(targetName)) {
                    String assetName = item;
                    // Each matching asset gets a newly created temp file, so repeated calls never
                    // overwrite earlier copies.
                    String tempPath = File.createTempFile(
                    (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}), 
                    ""
                    ).getAbsolutePath();
                    
                    byte[] buffer = new byte[256];
                    int readBytes = 0;
                    long totalBytes = 0L;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    
                    try {
                        is = am.open(assetName);
                        fos = new FileOutputStream(tempPath);
                        
                        // read returns -1 at end of stream; testing for > 0 also stops the loop on
                        // a zero-length read.
                        while ((readBytes = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, readBytes);
                            totalBytes += readBytes;
                        }
                        
                        fos.flush();
                        
                        // only non-empty copies are reported
                        if (totalBytes > 0L) {
                            resultList.add(tempPath);
                        }
                    } catch (IOException ioe) {
                        // Ignore
                    } finally {
                        // Both streams are closed whether the copy succeeded or threw, and an
                        // IOException only skips this asset rather than ending the loop.
                        FileUtils2.closeQuietly(is);
                        FileUtils2.closeQuietly(fos);
                    }
                }
                i++;
            }
            
            // An empty array comes back when no asset matches or every copy failed or was empty.
            return resultList.toArray(new String[0]);
        }
}

/*
 * Gathers the function names seen for each plugin file and turns them into a JSON array. Each
 * entry holds the collector's kind, the plugin path, its functions, and the file's MD5, SHA-1,
 * size and modification time. addFunction builds up the map and ignores repeated names.
 * toJsonArray reads each file from disk when it is called, so the hashes and sizes reflect the
 * files at that moment, not when functions were added.
 */
package com.alipay.alipaysecuritysdk.modules.crypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginFileCollector {
    /**
     * Maps a plugin file path to the function names recorded for it, kept in first-seen order with
     * no repeats.
     */
    public Map<String, List<String>> pluginFunctions = new HashMap<>();
    /**
     * Written into the kind field of every entry.
     */
    public int PLUGIN_KIND = 0;
    public PluginFileCollector(int kind){
        PLUGIN_KIND = kind;
    }

    /**
     * Returns null, not an empty array, when no functions have been recorded.
     */
    public JSONArray toJsonArray(){
        if(!pluginFunctions.isEmpty()){
            JSONArray jsonArray = new JSONArray();
            Iterator<String> keys = pluginFunctions.keySet().iterator();
            while(keys.hasNext()) {
                String key = keys.next();
                JSONObject obtain = new JSONObject();
                JSONArray functions = new JSONArray(pluginFunctions.get(key));
                // Only JSONException is caught here. Such an object is still appended, holding
                // whatever fields were set before the failure.
                try {
                    // 根据key插件名去获取md5和sha1
                    byte[] bytes = null;
                    // Read failures leave bytes null, so md5 stays null; the stream is closed
                    // either way.
                    if (!ReportHelper.isEmpty(key) && new File(key).exists()) {
                        try {
                            InputStream in = new FileInputStream(key);
                            try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();

                            byte[] buffer = new byte[10 * 1024];
                            int count;
                            while ( ( count = in.read( buffer ) ) != -1 ) {
                                out.write( buffer, 0, count );
                            }
                            bytes = out.toByteArray();
                            } finally {
                                in.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A missing file reports a size and mtime of 0.
                    long size = 0L;
                    long mtime = 0L;
                    {
                        File file = new File(key);
                        if (file.exists()) {
                            size = file.length();
                        }
                    }
                    {
                        File file = new File(key);
                        if (file.exists()) {
                            // lastModified is in milliseconds, so dividing by 1000 gives seconds.
                            // For example, 1500 ms becomes 1.
                            mtime = file.lastModified() / 1000L;
                        }
                    }
                    String md5 = null;
                    try{
                        // An empty or unreadable file leaves md5 null, which removes the md5 field
                        // from the object.
                        if (bytes != null && bytes.length != 0) {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(bytes);
                            byte[] digest = md.digest();
                            StringBuilder hexString = new StringBuilder();
                            // An MD5 digest is 16 bytes, which gives 32 lowercase hex characters.
                            for (int i = 0; i < 16; i++) {
                                String hex2 = String.format("%02x", digest[i]);
                                hexString.append( hex2 );
                            }
                            md5 = hexString.toString();
                        }
                    } catch (Exception e) {
                    }

                    // bytes is null when the file is missing or could not be read.
                    String sha1 = unnamed.CommonUtils.sha1Hex(bytes);
                    obtain.put("kind", PLUGIN_KIND);
                    obtain.put("plugin", key);
                    obtain.put("function", functions);
                    obtain.put("md5", md5);
                    obtain.put("sha1", sha1);
                    obtain.put("size", size);
                    obtain.put("mtime", mtime);
                }catch(JSONException e){

                }
                jsonArray.put(obtain);
            }
            return jsonArray;
        }else{
            return null;
        }
    }

    /**
     * The duplicate check is a linear contains on the list, so each add costs time in proportion
     * to that plugin's function count.
     */
    public void addFunction(String key, String function){
        if(pluginFunctions.containsKey(key)){
            if(!pluginFunctions.get(key).contains(function)){
                pluginFunctions.get(key).add(function);
            }
        }else{
            List<String> functions = new ArrayList<>();
            functions.add(function);
            pluginFunctions.put(key, functions);
        }
    }
}

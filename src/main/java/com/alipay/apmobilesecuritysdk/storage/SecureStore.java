/*
 * Persists string values encrypted with StoreCipher's key in one of two backends: a whole JSON
 * object kept in a named file through AiChatModel, with each key mapped to its ciphertext, or
 * per-key entries written through ContextStore using an Android Context. A save and its load must
 * use the same backend, because each load decrypts with the same StoreCipher.getKey() that the
 * save used. Each method turns an empty name, a null context or any thrown error into a silent
 * no-op or a null result.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import com.alipay.sdk.internal.cipher.StoreCipher;
import com.alipay.sdk.internal.storage.AiChatModel;
import com.alipay.sdk.internal.storage.ContextStore;
import com.alipay.sdk.internal.util.AppInstallChecker;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 安全存储工具
 * <p>
 * 加密 KV 持久化。
 */
public class SecureStore {

    /**
     * 保存加密的 KV 到指定文件
     *
     * @param fileName 存储文件名
     * @param key      键名
     * @param value    明文值（会被加密后存储）
     */
    public static synchronized void saveEncrypted(String fileName, String key, String value) {
        // An empty file name or key makes the save a no-op, and the caller gets no sign that
        // nothing was written.
        if (AppInstallChecker.isEmpty(fileName) || AppInstallChecker.isEmpty(key)) {
            return;
        }
        try {
            String cached = AiChatModel.read(fileName);
            JSONObject cachedJson = new JSONObject();
            // If the stored text is not valid JSON, the parse error is swallowed and a fresh
            // object is used, so the write below replaces the unreadable content with a file
            // holding only this key.
            if (AppInstallChecker.isNotEmpty(cached)) {
                try {
                    cachedJson = new JSONObject(cached);
                } catch (Exception ignored) {
                }
            }
            // This is a read-modify-write of the whole file: other keys already in it are kept,
            // and an existing entry for this key is overwritten. Because the method is static
            // synchronized, it cannot interleave with loadEncrypted or with another save from this
            // class.
            cachedJson.put(key, StoreCipher.encrypt(StoreCipher.getKey(), value));
            AiChatModel.write(fileName, cachedJson.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 从指定文件读取加密的 KV 并解密
     *
     * @param fileName 存储文件名
     * @param key      键名
     * @return 解密后的明文值，失败返回 null
     */
    public static synchronized String loadEncrypted(String fileName, String key) {
        if (AppInstallChecker.isEmpty(fileName) || AppInstallChecker.isEmpty(key)) {
            return null;
        }
        try {
            String cached = AiChatModel.read(fileName);
            if (AppInstallChecker.isEmpty(cached)) {
                return null;
            }
            // getString throws when the key is absent, and the catch below turns that into null,
            // just as it does for a decryption failure.
            String encryptedValue = new JSONObject(cached).getString(key);
            if (AppInstallChecker.isEmpty(encryptedValue)) {
                return null;
            }
            return StoreCipher.decrypt(StoreCipher.getKey(), encryptedValue);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 保存加密的 KV 到 Context 存储
     *
     * @param ctx      Android Context
     * @param fileName 存储文件名
     * @param key      键名
     * @param value    明文值（会被加密后存储）
     */
    public static void saveEncryptedToContext(Context ctx, String fileName, String key, String value) {
        if (AppInstallChecker.isEmpty(fileName) || AppInstallChecker.isEmpty(key) || ctx == null) {
            return;
        }
        try {
            // Only this key is handed to ContextStore.writeValues, as a one-entry map. Unlike the
            // file variant, this method is not synchronized.
            String encrypted = StoreCipher.encrypt(StoreCipher.getKey(), value);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(key, encrypted);
            ContextStore.writeValues(ctx, fileName, map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 从 Context 存储读取加密的 KV 并解密
     *
     * @param ctx      Android Context
     * @param fileName 存储文件名
     * @param key      键名
     * @return 解密后的明文值，失败返回 null
     */
    public static String loadEncryptedFromContext(Context ctx, String fileName, String key) {
        if (ctx == null || AppInstallChecker.isEmpty(fileName) || AppInstallChecker.isEmpty(key)) {
            return null;
        }
        try {
            // An absent key comes back as the empty default and so yields null.
            String cached = ContextStore.readValue(ctx, fileName, key, "");
            if (AppInstallChecker.isEmpty(cached)) {
                return null;
            }
            return StoreCipher.decrypt(StoreCipher.getKey(), cached);
        } catch (Throwable ignored) {
            return null;
        }
    }
}

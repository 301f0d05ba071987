/*
 * Holds one cache entry read from a JSON object and ties it to a file named by its hash inside a
 * directory the caller passes in. The constructor and toJson use the same keys, so a record can be
 * written and read back. Missing keys become 0 or an empty string.
 */
package com.lorradex.cache3;

import java.io.File;

import org.json.JSONObject;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 300, 17})
public class CacheRecord {
	
	public long cacheId;
	public String url;
	public String fileHash;
	public long effectiveTime;
	public long expirationTime;
	
	public CacheRecord(JSONObject obj) {
		this.cacheId = obj.optLong("cid");
		this.url = obj.optString("url");
		this.fileHash = obj.optString("file_hash");
		this.effectiveTime = obj.optLong("effective_time");
		this.expirationTime = obj.optLong("expiration_time");
	}
	
	// Returns true only when the file existed and File.delete succeeded; a missing file or a
	// thrown exception both yield false.
	public boolean deleteFile(String cacheDir) {
		File f = new File(cacheDir, fileHash);
		if (f.exists()) {
			try {
				boolean res = f.delete();
				return res;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	
	// A missing file reports the current time, so its age measured against now comes out as about
	// zero.
	public long getFileTime(String cacheDir) {
		File f = new File(cacheDir, fileHash);
		if (f.exists()) return f.lastModified();
		return System.currentTimeMillis();
	}
	
	// Expiry is inclusive, so the record counts as expired at exactly expirationTime; a record
	// parsed without expiration_time holds 0 and is always expired.
	public boolean isExpired() {
		long curTime = System.currentTimeMillis();
		return curTime >= expirationTime;
	}
	
	public long getEffectiveTime() {
		return effectiveTime;
	}
	
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cid", cacheId);
			obj.put("url", url);
			obj.put("file_hash", fileHash);
			obj.put("effective_time", effectiveTime);
			obj.put("expiration_time", expirationTime);
		} catch (Exception e) {
			e.getMessage();
		}
		
		return obj;
	}
	
	public String getFileHash() {
		return this.fileHash;
	}
	
	public String getUrl() {
		return this.url;
	}
	
}

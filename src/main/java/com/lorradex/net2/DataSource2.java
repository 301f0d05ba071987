/*
 * Callback contract a player receives through Player2.setDataSource, exchanging metadata, headers,
 * errors, position updates and a stream address.
 */
package com.lorradex.net2;

import org.json.JSONObject;

public interface DataSource2 {
   JSONObject getMetadata();

   void setTitle(String title);

   String getHeader(String sid);

   void reportError(int code, int extra, String message);

   void onPositionChanged(long position, MediaOptions mediaOptions);

   void setUrl(String hls);
}

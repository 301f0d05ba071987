package com.lorradex.net2;

import org.json.JSONObject;

/**
 * Media item passed to Player2.setMediaItem.
 */
public interface DataSource2 {
   JSONObject getMetadata();

   void setTitle(String title);

   String getHeader(String sid);

   void setUrl(int sourceId, int interval, String url);

   void onPositionChanged(long position, MediaOptions mediaOptions);

   void setUrl(String hls);
}

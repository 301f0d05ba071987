/*
 * Interface bundling the properties that describe a piece of media: type and codec strings,
 * dimensions and frame rate, timing, bitrate, indexes, tags and text fields, enabled and selected
 * state, three Settings2 format slots and untyped lookups by name. It holds no behaviour itself.
 * MediaPlayerProxy and VideoPlayerProxy send implementations across their message channel wrapped
 * in BfProxy, and the receiving side rebuilds one from the Function it gets.
 */
package com.lorradex.net2;

import java.util.List;

import org.json.JSONObject;

public interface MediaOptions {
   String getMimeType();

   String getCodecName();

   void setMimeType(String mimeType);

   void setTags(List<String> tags);

   void setFlags(int flags);

   void setTitle(String title);

   void setLabel(String label);

   void setDescription(String description);

   void setTimestamp(long timestamp);

   int getWidth();

   int getHeight();

   float getFrameRate();

   void setEnabled(boolean enabled);

   boolean isEnabled();

   void setSelected(boolean selected);

   boolean isSelected();

   long getDurationUs();

   int getBitrate();

   void setBitrate(int bitrate);

   int getTrackId();

   int getIndex();

   void setIndex(int index);

   void setTrackIndex(int trackIndex);

   long getTimestamp();

   Settings2 getInputFormat();

   void setInputFormat(Settings2 inputFormat);

   Settings2 getOutputFormat();

   Settings2 getFormat();

   void setFormat(Settings2 format);

   String getLanguage();

   String getTitle();

   List<String> getTags();

   String getDescription();

   int getSampleRate();

   int getChannelCount();

   int getRotationDegrees();

   int getStride();

   int getDepth();

   String getContainer();

   /**
    * Deprecated although setFlags is not, so implementations must still supply both.
    */
   @Deprecated
   int getFlags();

   @Deprecated
   String getEncoding();

   @Deprecated
   JSONObject getMetadataJson();

   int getMaxInputSize();

   boolean isKeyFrame();

   boolean isDefault();

   /**
    * Both name lookups return Object, leaving the cast to the caller.
    */
   Object getParameter(String name);

   Object getExtraValue(String name);

   void setChannelCount(int channelCount);

   void setMaxInputSize(int maxInputSize);

   void setDepth(int depth);

   void setQuality(int quality);

   void setOrder(int order);

   void setExtra(String key, Object value);

   void setRotation(int rotation);

   @Deprecated
   int getQuality();
}

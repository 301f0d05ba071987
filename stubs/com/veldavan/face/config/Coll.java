// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the collection ("coll") settings of a
// protocol step. Field names are the protocol's keys as fastjson maps them (guessed from the callers).
package com.veldavan.face.config;

public class Coll {
    /** Version of the language packs the server announces; empty means any cached version. */
    public String multiLangVer;
    /** How many face scans may be retried; 4 when the server names none, as the callers' fallback. */
    public int retry = 4;
    /** Length of the scan countdown in seconds; zero or less means the callers' default. */
    public int time;
    /** How many frames a capture may take; zero or less means the callers' default. */
    public int captureFrameLimit;

    public int getCaptureFrameLimit() {
        return captureFrameLimit;
    }
}

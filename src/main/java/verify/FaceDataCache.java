/*
 * Process-wide holder for the data of one face capture: frame list, video, image, result and frame
 * bytes, a face token and an extra map. getInstance creates the single instance lazily under a
 * class lock. clear empties the frame list and the extra map, then drops every other reference but
 * keeps the extra map object itself.
 */
package verify;

import java.util.List;
import java.util.Map;

public class FaceDataCache {


    public List<byte[]> frameList;

    public byte[] videoData;
    public byte[] imageData;
    public byte[] resultData;
    public byte[] frameData;
    public String faceToken;
    public Map<String, Object> extraMap;

    public static FaceDataCache getInstance() {
        if (instance == null) {
            synchronized (FaceDataCache.class) {
                if (instance == null) {
                    instance = new FaceDataCache();
                }
            }
        }
        return instance;
    }

    public static FaceDataCache instance;

    public void clear() {
        this.faceToken = null;
        this.frameData = null;
        this.imageData = null;
        this.resultData = null;
        if (frameList != null) {
            frameList.clear();
        }
        this.frameList = null;
        this.videoData = null;
        if (extraMap != null) {
            extraMap.clear();
        }
    }
}

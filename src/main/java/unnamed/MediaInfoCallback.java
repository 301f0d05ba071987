package unnamed;

import java.util.Map;

/**
 * Callback for reporting that media loaded, with an optional double value and map, and for passing
 * extra media info as a map.
 */
public interface MediaInfoCallback {
    void callLoadSuccess();

    void callLoadSuccess(double d);

    void callLoadSuccess(double d, Map map);

    void callLoadSuccess(Map map);

    void setMediaExtraInfo(Map map);
}

/*
 * Two no-argument hooks an implementer receives when recording starts and ends.
 */
package unnamed;

public interface RecordCallback {
    void onEndRecord();

    void onStartRecord();
}

/*
 * Callback that receives a VoiceItem when an event happens.
 */
package unnamed;

public interface EventCallback {
    void onEvent(VoiceItem item);
}

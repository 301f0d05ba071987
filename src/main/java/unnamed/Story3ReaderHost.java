/*
 * Contract for a reader mode; onEnter and onExit default to doing nothing.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;

public interface Story3ReaderHost {
    Story3ReadMode getReadMode();

    boolean isEnabled();

    void setup();

    default void onEnter() {
    }

    default void onExit() {
    }
}

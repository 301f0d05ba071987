/*
 * Host operations a reading session calls: get and set the read mode, get history, report tap
 * outcomes and scroll ratio, start and stop reading.
 */
package com.velvoto.crucio.feature.story3.reader.session;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;

import java.util.List;

public interface ReadingSessionCallback {

    Story3ReadMode getReadMode();

    List getHistory();

    void onTapOutcome(Story3ReadingSession.TapReadOutcome outcome);

    void setReadMode(Story3ReadMode mode);

    void setScrollRatio(float ratio);

    void startReading();

    void stopReading();
}

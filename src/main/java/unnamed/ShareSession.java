package unnamed;

import com.xingin.xhssharesdk.MeltaVelSdkTools;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public final class ShareSession {
    public final String sessionId;
    public final TimingStats sessionTracker;
    /**
     * Starts false and is never changed inside this class.
     */
    public boolean active = false;

    // 노트로 세션 ID를 만들고, 그 ID로 추적 객체를 생성합니다.
    public ShareSession(XhsNote note) {
        this.sessionId = MeltaVelSdkTools.generateSessionId(note);
        // The tracker is keyed by the same ID as this session.
        this.sessionTracker = new TimingStats(this.sessionId);
    }
}

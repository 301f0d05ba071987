package nb;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * What the current user may do in a live session (the session permission): whether they host it,
 * whether co-live (viewers joining on seats) is open, and which host tools they may use.
 */
public class CoLiveStatus {
    @JSONField(name = "is_host")
    public boolean isHost;

    /** Co-live is open: viewers may ask for a seat and the host may invite them. */
    @JSONField(name = "co_live_enabled")
    public boolean isEnabled;

    @JSONField(name = "pk_setting_enabled")
    public boolean pkSettingEnabled;

    @JSONField(name = "pk_invite_enabled")
    public boolean pkInviteEnabled;

    @JSONField(name = "type_switch_enabled")
    public boolean typeSwitchEnabled;

    // The four flags below: keys are GUESSES (snake_case of the names the streaming screen reads).
    /** A viewer's co-live tap while a request is pending opens the host's invite tabs. */
    @JSONField(name = "co_live_invite_enabled")
    public boolean coLiveInviteEnabled;

    /** The host's tap on an empty seat opens the invite tabs. */
    @JSONField(name = "host_invite_enabled")
    public boolean hostInviteEnabled;

    /** Ending the live asks for confirmation with the pending applications. */
    @JSONField(name = "end_live_check_enabled")
    public boolean endLiveCheckEnabled;

    /** The host may mute the PK opponent's room. */
    @JSONField(name = "opponent_mute_enabled")
    public boolean opponentMuteEnabled;
}

package li.etc.media.widget;

public final class R$string {
    /**
     * String resource ids for the record status texts; the two _format entries take their values
     * through string formatting.
     */
    public static int apw_record_cancelable_text = 2131886211;
    public static int apw_record_short_time_text = 2131886212;
    public static int apw_recording_text = 2131886213;
    public static int arpv_record_duration_format = 2131886214;
    public static int arpv_record_short_time_format = 2131886215;

    private R$string() {
    }
}

package li.etc.media.widget;

public final class R$color {
    /**
     * Resource id of the record duration color selector.
     */
    public static int audio_record_duration_selector = 2131099714;

    private R$color() {
    }
}

package li.etc.media.widget;

public final class R$drawable {
    /**
     * Drawable resource ids for the audio widgets. The ic_apb_ entries look like the player
     * button's state icons, and the ic_arpv_ entries like the record button's normal and activated
     * looks. The ones named animated are drawables that carry animations.
     */
    public static int bg_audio_player = 2131231107;
    public static int bg_audio_record = 2131231108;
    public static int bg_audio_record_popup = 2131231109;
    public static int ic_acv_cancel = 2131231348;
    public static int ic_apb_loading_animated = 2131231412;
    public static int ic_apb_play = 2131231413;
    public static int ic_apb_playing_animated = 2131231414;
    public static int ic_arpv_record = 2131231416;
    public static int ic_arpv_record_activated = 2131231417;
    public static int ic_arpv_record_normal = 2131231418;

    private R$drawable() {
    }
}

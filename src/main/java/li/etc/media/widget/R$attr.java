package li.etc.media.widget;

public final class R$attr {
    /**
     * Attribute resource ids for the media widgets. The apb_ ids run from 2130968661 to 2130968670
     * in the order of the AudioPlayerButton array in R$styleable. arpv_widget_layout and
     * arrv_ripple_start_size each have a one-entry styleable of their own.
     */
    public static int apb_duration_color = 2130968661;
    public static int apb_layout_gravity = 2130968662;
    public static int apb_max_width = 2130968663;
    public static int apb_message_color = 2130968664;
    public static int apb_message_text = 2130968665;
    public static int apb_min_width = 2130968666;
    public static int apb_state_idle_drawable = 2130968667;
    public static int apb_state_loading_drawable = 2130968668;
    public static int apb_state_playing_drawable = 2130968669;
    public static int apb_step = 2130968670;
    public static int arpv_widget_layout = 2130968675;
    public static int arrv_ripple_start_size = 2130968681;

    private R$attr() {
    }
}

package li.etc.media.widget;

public final class R$styleable {
    /**
     * Attribute ids for AudioPlayerButton; each AudioPlayerButton_ field below is an index into
     * this array. For example, index 6 (apb_state_idle_drawable) is 2130968667.
     */
    public static int[] AudioPlayerButton = {2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670};
    public static int AudioPlayerButton_apb_duration_color = 0;
    public static int AudioPlayerButton_apb_layout_gravity = 1;
    public static int AudioPlayerButton_apb_max_width = 2;
    public static int AudioPlayerButton_apb_message_color = 3;
    public static int AudioPlayerButton_apb_message_text = 4;
    public static int AudioPlayerButton_apb_min_width = 5;
    public static int AudioPlayerButton_apb_state_idle_drawable = 6;
    public static int AudioPlayerButton_apb_state_loading_drawable = 7;
    public static int AudioPlayerButton_apb_state_playing_drawable = 8;
    public static int AudioPlayerButton_apb_step = 9;
    /**
     * The icon view reuses the three state drawable ids, but at indexes 0–2 rather than the 6–8
     * they hold in AudioPlayerButton. An index taken from one styleable gives the wrong attribute
     * when used with the other.
     */
    public static int[] AudioPlayerIconView = {2130968667, 2130968668, 2130968669};
    public static int AudioPlayerIconView_apb_state_idle_drawable = 0;
    public static int AudioPlayerIconView_apb_state_loading_drawable = 1;
    public static int AudioPlayerIconView_apb_state_playing_drawable = 2;
    /**
     * A single-entry styleable, so its only index is 0.
     */
    public static int[] AudioRecordPanelView = {2130968675};
    public static int AudioRecordPanelView_arpv_widget_layout = 0;
    /**
     * Also single-entry, holding the ripple's start size attribute at index 0.
     */
    public static int[] AudioRecordRippleView = {2130968681};
    public static int AudioRecordRippleView_arrv_ripple_start_size = 0;

    private R$styleable() {
    }
}

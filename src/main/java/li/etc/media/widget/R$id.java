package li.etc.media.widget;

public final class R$id {
    /**
     * View ids used in the audio widget layouts. Their prefixes group them by widget: apb_ for the
     * player button, apv_ for the record panel views, and apw_ for the status popup. left and
     * right are general ids, and the widgets may use them as named gravity values.
     */
    public static int apb_duration_view = 2131362047;
    public static int apb_image_view = 2131362048;
    public static int apb_message_view = 2131362049;
    public static int apv_record_cancel_view = 2131362087;
    public static int apv_record_duration_view = 2131362088;
    public static int apv_record_ripple_view = 2131362089;
    public static int apv_record_status_view = 2131362090;
    public static int apv_recorder_view = 2131362091;
    public static int apw_status_image_view = 2131362092;
    public static int apw_status_record_view = 2131362093;
    public static int apw_status_text_view = 2131362094;
    public static int left = 2131364076;
    public static int right = 2131364940;

    private R$id() {
    }
}

package li.etc.media.exoplayer;

public final class R$layout {
    /**
     * Resource id of the simple video player layout.
     */
    public static int layout_simple_video_player = 2131559801;

    private R$layout() {
    }
}

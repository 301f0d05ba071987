package li.etc.media.widget;

public final class R$layout {
    /**
     * Resource id of the audio player button layout.
     */
    public static int widget_audio_player_button = 2131559914;

    private R$layout() {
    }
}

package unnamed;

/**
 * Keeps one view reference, fixed at construction.
 */
public class ViewHolder {
    public final com.baidu.oauth.sdkbqt.view.a_2 view;

    public ViewHolder(com.baidu.oauth.sdkbqt.view.a_2 oAuthView) {
        this.view = oAuthView;
    }
}

package unnamed;

/**
 * The share token check's answer: the server's "code", "success" and "msg" (AppListCheckTask case
 * 18 fills it from the JSON body).
 */
public final class CheckTokenResponse {
    public int position;
    public boolean selected;
    public String label = "";
}

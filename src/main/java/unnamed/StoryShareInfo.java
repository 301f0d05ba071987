/*
 * Holds the author, cover URL, description and name used to share a story, on top of
 * DefaultIntHolder.
 */
package unnamed;

public class StoryShareInfo extends DefaultIntHolder {
    public String author;
    public String coverUrl;
    public String description;
    public String name;
}

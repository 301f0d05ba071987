package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Read-only page payload; each getter exposes one section list, and getSelected returns one
 * PageBean.
 */
public interface MomentPageData {
    // Sections that no moment page response sends under these names.
    default List getAds() { return Collections.emptyList(); }

    default List getBanners() { return Collections.emptyList(); }

    // The comments a page carries are its story comments.
    default List getComments() { return getStoryComments(); }

    default List getFollowers() { return Collections.emptyList(); }

    default List getFooters() { return Collections.emptyList(); }

    default List getGifts() { return Collections.emptyList(); }

    default List getHeaders() { return Collections.emptyList(); }

    default List getItems() { return Collections.emptyList(); }

    default List getPhotos() { return Collections.emptyList(); }

    List<RoleBean> getRoles();

    // The selected page is the page of moment uuids.
    default PageBean getSelected() { return getPage(); }

    List<StoryBean> getStories();

    default List getTags() { return Collections.emptyList(); }

    // The sections the moment page responses send.
    List<UserBean> getUsers();

    PageBean getPage();

    List<AiCharacterBean> getAiCharacters();

    List<XStoryBean> getXstories();

    List<XUser> getXusers();

    List<CollectionBean> getCollections();

    List<CommentBean> getStoryComments();

    List<VideoBean> getVideos();

    List<MomentBean> getMoments();

    List<VideoHighlightBean> getHighlights();

    List<DiscussBean> getDiscusses();
}

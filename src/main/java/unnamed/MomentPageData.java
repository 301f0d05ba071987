package unnamed;

import java.util.List;

/**
 * Read-only page payload; each getter exposes one section list, and getSelected returns one
 * PageBean.
 */
public interface MomentPageData {
    List getAds();

    List getBanners();

    List getComments();

    List getFollowers();

    List getFooters();

    List getGifts();

    List getHeaders();

    List getItems();

    List getPhotos();

    List getRoles();

    PageBean getSelected();

    List getStories();

    List getTags();
}

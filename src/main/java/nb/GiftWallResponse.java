package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.UserBean;

/**
 * One page of a user's live gift wall as the received-gifts API sends it: the gifts of the page (by
 * uuid in {@link #page}), how many of each the user received, the users it names, and the two
 * header counts (bcoin: gifts lit, ccoin: gifts in total).
 */
public class GiftWallResponse {
    @JSONField(name = "gifts")
    public List<Gift> gifts;

    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "bcoin")
    public Integer bcoin;

    @JSONField(name = "ccoin")
    public Integer ccoin;

    @JSONField(name = "gift_counts")
    public Map<String, Integer> giftCounts;

    @JSONField(name = "page")
    public Page page;

    /** A gift on the wall: its name, price, cover image and level badge ("level1".."level7"). */
    public static class Gift {
        @JSONField(name = "uuid")
        public String uuid;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "price")
        public int price;

        @JSONField(name = "cover")
        public String cover;

        @JSONField(name = "level")
        public String level;
    }

    /** The page: gift uuids in wall order, and the cursor of the next page. */
    public static class Page {
        @JSONField(name = "list")
        public List<String> list;

        @JSONField(name = "cursor")
        public String cursor;

        @JSONField(name = "has_more")
        public boolean hasMore;
    }
}

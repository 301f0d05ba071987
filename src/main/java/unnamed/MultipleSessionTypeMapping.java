package unnamed;

import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository;

public abstract class MultipleSessionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SearchMultipleRepository.MultipleSessionType.values().length];
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.TAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.USER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.REMARK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMultipleRepository.MultipleSessionType.AI_CHARACTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapLookupFunction implements Function1 {
    public final Map mapping;

    public MapLookupFunction(Map<String, XUser> map) {
        this.mapping = map;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null element fails here with a NullPointerException.
        UserBean user = (UserBean) obj;
        user.getClass();
        // A user with no entry in the map is given null metrics.
        return user.withStats((XUser) this.mapping.get(user.getUuid()));
    }
}

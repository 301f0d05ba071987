/*
 * Creates a new object each time it is invoked, picked by the type given at construction. Most
 * cases build an ArrayListSerializer for one element type. Several of these repeat, so different
 * types can give the same kind of serializer. The other cases build a session provider, share
 * binders and adapters, or return values from StylePropertiesKt. The type is fixed when the object
 * is built, so one instance always yields the same kind of object.
 */
package unnamed;

import androidx.compose.foundation.style.StylePropertiesKt;

import com.velvoto.crucio.tools.track.SessionProvider;
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter;
import com.velvoto.crucio.feature.story.share.image.components.StoryShareLongBinder;
import com.velvoto.crucio.feature.story.share.image.components.StoryShareShortBinder;
import com.velvoto.crucio.feature.storylist.like.adapter.StoryLike2PageAdapter;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;

public final class LazyFactory implements Function0 {

    public final byte type;

    public LazyFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            // Types 0, 6, 11 and 18 give the CollectionBean list serializer. Types 1, 7, 12 and 19
            // give the Story list serializer. Types 2, 8 and 20 give the XStoryBean list
            // serializer. Types 3, 9, 13 and 21 give the UserBean list serializer. Types 4, 10 and
            // 22 give the XUser list serializer.
            case 0:
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            case 1:
                return new ArrayListSerializer<>(Story.$serializer.INSTANCE);
            case 2:
                return new ArrayListSerializer<>(XStoryBean.Companion.serializer());
            case 3:
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            case 4:
                return new ArrayListSerializer<>(XUser.Companion.serializer());
            case 5:
                int i = StoryLike2PageAdapter.DEFAULT_VIEW_TYPE;
                return new SessionProvider();
            case 6:
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            case 7:
                return new ArrayListSerializer<>(Story.$serializer.INSTANCE);
            case 8:
                return new ArrayListSerializer<>(XStoryBean.Companion.serializer());
            case 9:
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            case 10:
                return new ArrayListSerializer<>(XUser.Companion.serializer());
            case 11:
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            case 12:
                return new ArrayListSerializer<>(Story.$serializer.INSTANCE);
            case 13:
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            // Types 14 and 15 each give a new share binder, long and short respectively, while 16
            // and 17 both give a new StoryShareAdapter.
            case 14:
                StoryShareActivity.Companion companion = StoryShareActivity.Companion;
                return new StoryShareLongBinder();
            case 15:
                StoryShareActivity.Companion companion2 = StoryShareActivity.Companion;
                return new StoryShareShortBinder();
            case 16:
                return new StoryShareAdapter();
            case 17:
                return new StoryShareAdapter();
            case 18:
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            case 19:
                return new ArrayListSerializer<>(Story.$serializer.INSTANCE);
            case 20:
                return new ArrayListSerializer<>(XStoryBean.Companion.serializer());
            case 21:
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            case 22:
                return new ArrayListSerializer<>(XUser.Companion.serializer());
            // Types 23 to 28 each map to one StylePropertiesKt value. The default case covers type
            // 29 and every other value, including negative bytes.
            case 23:
                return StylePropertiesKt.f();
            case 24:
                return StylePropertiesKt.O();
            case 25:
                return StylePropertiesKt.r();
            case 26:
                return StylePropertiesKt.b();
            case 27:
                return StylePropertiesKt.G();
            case 28:
                return StylePropertiesKt.w();
            default:
                return StylePropertiesKt.C();
        }
    }
}

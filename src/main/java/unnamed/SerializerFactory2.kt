/*
 * Returns one value per kind byte, chosen when the object is built. The values are kotlinx
 * serializers for lists of beans and for String-to-Int maps, page adapters, a corner-radius array,
 * framework objects, IO dispatcher executors and a constant. Several kinds give equivalent
 * serializers: 0, 5 and 8 all give a MilerexBean list serializer. A kind that is not listed,
 * including any negative byte, reaches the else branch.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import androidx.compose.material3.C
import androidx.compose.material3.N
import androidx.compose.material3.k
import androidx.compose.material3.m
import androidx.compose.ui.focus.FocusOwner
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.milerex.rank.adapter.MilerexRankPageFooterAdapter
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarAdapter
import com.velvoto.crucio.feature.profile.relation.ai_character.adapter.FollowAiCharacterPageAdapter
import com.velvoto.crucio.feature.profile.relation.tag.adapter.FollowTagPageAdapter
import com.velvoto.theme.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class SerializerFactory2(
    val kind: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0.toByte() -> ListSerializer(MilerexBean.serializer())
        1.toByte() -> ListSerializer(UserBean.serializer())
        2.toByte() -> MilerexRankPageFooterAdapter()
        3.toByte() -> MapSerializer(String.serializer(), Int.serializer())
        4.toByte() -> ListSerializer(UserBean.serializer())
        5.toByte() -> ListSerializer(MilerexBean.serializer())
        6.toByte() -> ListSerializer(UserBean.serializer())
        7.toByte() -> run {
            // The radius is read from the theme through the App context on every call, so that
            // context must be ready before kind 7 is invoked.
            val radius: Float = DimenUtils.getDimension(App.getContext(), R.dimen.v5_bottom_sheet_radius)
            // Only the top corners are rounded
            floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)
        }
        8.toByte() -> ListSerializer(MilerexBean.serializer())
        9.toByte() -> ListSerializer(UserBean.serializer())
        10.toByte() -> C()
        11.toByte() -> k()
        12.toByte() -> N()
        13.toByte() -> m()
        // Kinds 14-15: FocusOwner's two no-argument dispatch lambdas have identical bytecode (javap -c: return false).
        14.toByte() -> callLibraryLambda("androidx.compose.ui.focus.FocusOwner", "dispatchKeyEvent_YhN2O0w\$lambda\$0")
        15.toByte() -> callLibraryLambda("androidx.compose.ui.focus.FocusOwner", "dispatchRotaryEvent\$lambda\$0")
        16.toByte() -> FollowAiCharacterPageAdapter()
        17.toByte() -> ListSerializer(RoleBean.serializer())
        18.toByte() -> FollowTagPageAdapter()
        // Kind 19 returns the plain Int 2 rather than an object, so callers must cast the result
        // to match.
        19.toByte() -> 2
        20.toByte() -> ListSerializer(TagBean.serializer())
        21.toByte() -> MapSerializer(String.serializer(), Int.serializer())
        // Kind 22 never returns a value. Each call throws IllegalStateException, which reports
        // that no FragmentManager was supplied.
        22.toByte() -> throw IllegalStateException("No FragmentManager provided")
        23.toByte() -> callLibraryLambda("androidx.fragment.compose.FragmentStateKt", "rememberFragmentState\$lambda\$0\$0")
        24.toByte() -> FrameworkSQLiteDatabase.l()
        25.toByte() -> FrameworkSQLiteDatabase.b()
        // Kind 26 exposes the IO dispatcher as a java.util.concurrent Executor for APIs that take
        // executors.
        26.toByte() -> Dispatchers.IO.asExecutor()
        // Kind 27 is a view of IO that runs one task at a time, so work sent there runs one after
        // another.
        27.toByte() -> Dispatchers.IO.limitedParallelism(1)
        // Kinds past 28 and all negative bytes fall to else and get a new ProfileEarAdapter.
        28.toByte() -> ListSerializer(HomeHeaderOpSlotBean.serializer())
        else -> ProfileEarAdapter()
    }
}

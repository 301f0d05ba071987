package com.velvoto.crucio.feature.story3.data

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import unnamed.DecorationItemBean as DecorationItem

object Story3ContentRepository {

    suspend fun fetchDecorations(collectionUuid: String): List<DecorationItem> = coroutineScope {
        val appThemeDeferred = async { fetchAppThemeDecorations(collectionUuid) }
        val avatarWidgetDeferred = async { fetchAvatarWidgetDecorations(collectionUuid) }
        val infoCardDeferred = async {
            // A failed info-card fetch falls back to an empty list, while a failure in either of
            // the other two fetches cancels the scope and is rethrown.
            kotlin.runCatching { fetchDecorationItems(collectionUuid, "info_card_widget") }
                .getOrDefault(emptyList())
        }

        val appThemeItems = appThemeDeferred.await()
        val avatarWidgetItems = avatarWidgetDeferred.await()
        val infoCardWidgetItems = infoCardDeferred.await()

        // Alternate avatar widgets and info card widgets
        val widgetList = mutableListOf<DecorationItem>()
        // Interleaves by index until the longer list runs out, e.g. avatars A0,A1,A2 with card I0
        // give A0,I0,A1,A2.
        val maxWidgetSize = maxOf(avatarWidgetItems.size, infoCardWidgetItems.size)
        repeat(maxWidgetSize) { i ->
            avatarWidgetItems.getOrNull(i)?.let(widgetList::add)
            infoCardWidgetItems.getOrNull(i)?.let(widgetList::add)
        }

        when {
            appThemeItems.isEmpty() -> widgetList

            // With fewer than two widgets, all theme items come first, then the widget, if any.
            widgetList.size < 2 -> appThemeItems + widgetList

            // Two widgets follow each theme item; the last theme item takes all remaining widgets
            else -> buildList {
                appThemeItems.forEachIndexed { index, themeItem ->
                    add(themeItem)

                    val w1 = index * 2
                    val w2 = w1 + 1
                    when (index) {
                        appThemeItems.lastIndex -> {
                            // minOf keeps subList in range when widgets are already exhausted; it
                            // then adds nothing.
                            addAll(widgetList.subList(minOf(w1, widgetList.size), widgetList.size))
                        }

                        else -> {
                            // A non-last theme item gets widgets only when both of its pair exist.
                            if (w1 < widgetList.size && w2 < widgetList.size) {
                                add(widgetList[w1])
                                add(widgetList[w2])
                            }
                        }
                    }
                }
            }
        }
    }

    fun writeAutoPayment(enable: Boolean, collectionUuid: String) = flow {
        val userUuid = AuthStore.account.userId
        // Without a signed-in user the flow completes without emitting.
        if (userUuid.isNullOrEmpty()) {
            return@flow
        }
        val collectionDao = AppDatabase.getInstance().getCollectionDao()
        if (enable) {
            collectionDao.upsertAutoPayment(collectionUuid, userUuid)
        } else {
            collectionDao.insertAutoPayment(collectionUuid, userUuid)
        }

        emit(Unit)
    }
}

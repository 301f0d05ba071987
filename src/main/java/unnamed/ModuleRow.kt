/*
 * Models the rows of a module-based index feed: each row type carries one slice of a module's data
 * (its title, a banner strip, a tab set, a single feed item or one page of stories) and gives a
 * string key that identifies the row. Keys join a type prefix to the module uuid, adding an item
 * uuid or page index where one module yields several rows. Because keys never include the row's
 * content, a row keeps the same key when its data changes.
 */
package unnamed

import com.velvoto.crucio.feature.index2.domain.Index2FeedStyle

sealed class ModuleRow {
    /**
     * Content rows of different kinds in one module produce the same "m:" key, so two such rows
     * from one module could not be told apart by key.
     */
    abstract fun key(): String

    /**
     * The uuid of the module the row belongs to; a module's title and content rows share it. Rows
     * outside any module give "".
     */
    val uuid: String
        get() = when (this) {
            is Title -> moduleUuid
            is BannerRow -> moduleUuid
            is DailySadRow -> moduleUuid
            is StoryCardRow -> moduleUuid
            is AiCharacterTwoRowsRow -> moduleUuid
            is HorizontalTwoRowsRow -> moduleUuid
            is MultipleTabRow -> moduleUuid
            is FeedCell -> moduleUuid
            is StoryListRow -> moduleUuid
            // The Discovery3 header rows (category and leaderboard tabs) belong to no module.
            else -> ""
        }

    data class Title(
        val moduleUuid: String,
        val name: String,
        val desc: String?,
        val entrance: IndexEntrance?
    ) : ModuleRow() {
        /**
         * The "t:" prefix keeps a title apart from its module's content row, e.g. "t:abc" versus
         * "m:abc".
         */
        override fun key(): String {
            return "t:$moduleUuid"
        }
    }

    data class BannerRow(
        val moduleUuid: String,
        val moduleName: String,
        val banners: List<FeedItem4.Banner>
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    data class DailySadRow(
        val moduleUuid: String,
        val moduleName: String,
        val dailySad: FeedItem4.DailySad
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    data class StoryCardRow(
        val moduleUuid: String,
        val moduleName: String,
        val cards: List<FeedItem4.StoryCardModel>
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    data class AiCharacterTwoRowsRow(
        val moduleUuid: String,
        val moduleName: String,
        val items: List<FeedItem4.AiCharacterModel>
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    data class HorizontalTwoRowsRow(
        val moduleUuid: String,
        val moduleName: String,
        val items: List<FeedItem4.StoryModel>
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    /**
     * 多 Tab 模块 row：tabs + 当前选中的 tab 下标。
     *
     * key 仅绑定 moduleUuid，切换 tab 时 key 不变
     */
    data class MultipleTabRow(
        val moduleUuid: String,
        val moduleName: String,
        val tabs: List<MultipleTab>,
        val currentIndex: Int,
    ) : ModuleRow() {
        override fun key(): String {
            return "m:$moduleUuid"
        }
    }

    /**
     * FEED 单项 row：模块内每个 item 独立一行
     */
    data class FeedCell(
        val moduleUuid: String,
        val moduleName: String,
        val style: Index2FeedStyle,
        val itemUuid: String,
        val feed: FeedItem4
    ) : ModuleRow() {
        /**
         * One key per item, e.g. module "abc" with item "x1" gives "c:abc:x1", so items in the
         * same module stay distinct.
         */
        override fun key(): String {
            return "c:$moduleUuid:$itemUuid"
        }
    }

    /**
     * 分页列表 row：按 pageIndex 区分每一页
     */
    data class StoryListRow(
        val moduleUuid: String,
        val moduleName: String,
        val pageIndex: Int,
        val items: List<FeedItem4>
    ) : ModuleRow() {
        /**
         * Page 2 of module "abc" gives "m:abc:2", which differs from the single-row key "m:abc"
         * only by the page suffix.
         */
        override fun key(): String {
            return "m:$moduleUuid:$pageIndex"
        }
    }
}

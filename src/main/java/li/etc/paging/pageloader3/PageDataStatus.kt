/*
 * Lists the five load outcomes a page loader reports, each with a fixed integer value from 0 to 4.
 */
package li.etc.paging.pageloader3

/**
 * 注意，第一次submitData之前，status默认是LOADING
 */
public enum class PageDataStatus(val value: Int) {
    // 加载中
    LOADING(0),

    // 加载失败且没有数据
    ERROR_EMPTY(1),

    // 加载失败但已有数据
    ERROR_DATA(2),

    // 加载成功但为空
    SUCCESS_EMPTY(3),

    // 加载成功且有数据
    SUCCESS_DATA(4),
        ;

    companion object
}

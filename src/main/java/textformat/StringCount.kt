/*
 * Two null-safe string counters: one counts characters in a fixed range, the other counts Unicode
 * code points. Null or empty input gives 0.
 */
package textformat

// 遍历循环输出中文数
fun String?.countChineseChars(): Int {
    var count = 0
    if (this == null || this.isEmpty()) return count
    for (char in this) {
        if (char in '\u4e00' until '\ua000') {
            count++
        }
    }
    return count
}

// 避免emoji占用两个字符
fun String?.countCodePoints(): Int {
    if (this == null || this.isEmpty()) return 0
    return codePointCount(0, length)
}

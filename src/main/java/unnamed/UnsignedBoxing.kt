@file:JvmName("UnsignedBoxing")

package unnamed

// Boxes a raw byte/int as Kotlin's UByte/UInt, which Java code cannot construct itself.
fun boxUByte(value: Byte): Any = value.toUByte()

fun boxUInt(value: Int): Any = value.toUInt()

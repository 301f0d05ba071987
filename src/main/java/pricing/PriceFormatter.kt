package pricing

import java.math.BigDecimal

/**
 * Money amounts arrive in fen (the minor unit the wallet, recharge and withdraw APIs use) and are
 * shown in yuan with two decimals, e.g. 1500 gives "15.00".
 */
object PriceFormatter {
    @JvmStatic
    fun format(fen: Long): String = BigDecimal.valueOf(fen, 2).toPlainString()

    @JvmStatic
    fun format(fen: Int): String = format(fen.toLong())
}

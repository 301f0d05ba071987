/*
 * Exposes one read-only ResultData value for implementers to supply.
 */
package app.provider

import app.result.ResultData

interface ResultProvider {
    val result: ResultData
}

package bridge

import text.UrlParser

/**
 * URL helpers of WebPageClient: [parser] splits a URL into parts, [hostsTheSame] compares two
 * parts (case-insensitive; two missing parts are the same).
 */
object UrlUtils {
    @JvmField
    val parser: UrlParser = UrlParser()

    @JvmStatic
    fun hostsTheSame(first: String?, second: String?): Boolean = first.equals(second, ignoreCase = true)
}

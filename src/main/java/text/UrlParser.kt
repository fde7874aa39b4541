package text

/**
 * Splits a URL by a regular expression; the parts are the whole URL (0) and the groups:
 * 1 "scheme:", 2 scheme, 3 "//authority", 4 "userinfo@", 5 userinfo, 6 host, 7 ":port", 8 port,
 * 9 path, 10 "?query", 11 query, 12 "#fragment", 13 fragment. Parts 2, 5, 6 and 8 together are
 * the URL's origin.
 */
class UrlParser {
    /**
     * Groups that did not match appear as empty strings in groupValues, not as null.
     */
    fun parse(url: String): ParsedUrl? = URL_REGEX.matchEntire(url)?.let { ParsedUrl(it.groupValues) }

    private companion object {
        val URL_REGEX = Regex("""^(([^:/?#]+):)?(//(([^@/?#]*)@)?([^:/?#]*)(:(\d*))?)?([^?#]*)(\?([^#]*))?(#(.*))?$""")
    }
}

/**
 * Indices into parts follow the group numbers listed on UrlParser.
 */
class ParsedUrl(private val parts: List<String>) {
    fun parts(): List<String> = parts
}

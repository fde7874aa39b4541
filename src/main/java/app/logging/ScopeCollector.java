package app.logging;

import com.obvator.core.logging.domain.LogCategory;

/**
 * One line of the in-memory log repo.
 */
public final class ScopeCollector {
    public final LogCategory category;
    public final String tag;
    public final String message;

    public ScopeCollector(LogCategory category, String tag, String message) {
        this.category = category;
        this.tag = tag;
        this.message = message;
    }
}

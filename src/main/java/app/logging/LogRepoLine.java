/*
 * One in-memory log entry: category, tag and message, set once by the constructor and read
 * directly as public final fields.
 */
package app.logging;

import com.obvator.core.logging.domain.LogCategory;

/**
 * One line of the in-memory log repo.
 */
public final class LogRepoLine {
    public final LogCategory category;
    public final String tag;
    public final String message;

    public LogRepoLine(LogCategory category, String tag, String message) {
        this.category = category;
        this.tag = tag;
        this.message = message;
    }
}

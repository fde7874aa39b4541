/*
 * Single-method sink taking a category, tag and message per call.
 */
package app.logging;

import com.obvator.core.logging.domain.LogCategory;

public interface LogRepo {
    void log(LogCategory category, String tag, String message);
}

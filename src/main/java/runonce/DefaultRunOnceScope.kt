/*
 * Supplies RunOnceScope's done flag as an AtomicBoolean that starts out false.
 */
package runonce

import com.obvator.core.utils.RunOnceScope
import java.util.concurrent.atomic.AtomicBoolean

class DefaultRunOnceScope : RunOnceScope {
    override val done = AtomicBoolean(false)
}

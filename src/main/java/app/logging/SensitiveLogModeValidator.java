/*
 * The constructor accepts DependsOnBuildType and ForceLogging and throws
 * NoWhenBranchMatchedException for any other mode. A null mode fails in the switch.
 */
package app.logging;

import com.obvator.core.logging.domain.LoggerFactory;

import kotlin.NoWhenBranchMatchedException;

public final class SensitiveLogModeValidator {
    public SensitiveLogModeValidator(LoggerFactory.SensitiveLogMode mode) {
        switch (mode) {
            case DependsOnBuildType:
            case ForceLogging:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

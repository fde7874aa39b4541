package provider;

import di.DiContainer;

/**
 * Supplies a DiContainer on each call.
 */
public interface ValueProvider {
    DiContainer provide();
}

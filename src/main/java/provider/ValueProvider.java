package provider;

import org.koin.core.Koin;

/**
 * Supplies the Koin container on each call.
 */
public interface ValueProvider {
    Koin provide();
}

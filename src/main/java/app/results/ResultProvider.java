package app.results;

import outcome.Result;

/**
 * Hands out a Result each time getResult is called.
 */
public interface ResultProvider {
    Result getResult();
}

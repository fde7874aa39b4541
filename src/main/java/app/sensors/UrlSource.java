/*
 * Exposes the current URL as a Flow of strings.
 */
package app.sensors;

import kotlinx.coroutines.flow.Flow;

public interface UrlSource {
    Flow<String> getUrl();
}

/*
 * Exposes the startup payload as a flow for consumers to collect.
 */
package ru.evlatix.music.domain.starospayload

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import payload.StarOsPayload

@Keep
public interface StartupStarOsPayloadProvider {
    public val payload: Flow<StarOsPayload>
}

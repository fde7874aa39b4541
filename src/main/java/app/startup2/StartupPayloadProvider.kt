package app.startup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import payload.StarOsPayload
import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider

/**
 * The startup payload provider the DI graph builds with no dependencies: it has nothing to load
 * from, so it gives one [StarOsPayload.Empty] (the page then gets starOsPayload "").
 */
class StartupPayloadProvider : StartupStarOsPayloadProvider {
    /**
     * flowOf emits Empty once and completes, so collectors never see a second payload.
     */
    override val payload: Flow<StarOsPayload> = flowOf(StarOsPayload.Empty)
}

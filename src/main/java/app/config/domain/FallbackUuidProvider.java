package app.config.domain;

import com.obvator.core.config.domain.UUIDProvider;

/**
 * Used when the dependencies supply no UUID provider: the UUID is the one stored in the
 * preferences.
 */
public final class FallbackUuidProvider implements UUIDProvider {
    public final UuidFallbackSource source;

    public FallbackUuidProvider(UuidFallbackSource source) {
        this.source = source;
    }

    @Override
    public final String getUuid() {
        // Each call reads the source, which generates and stores a UUID on first use.
        return source.getUuid();
    }
}

package app.config;

/**
 * What ApplicationConfigRepositoryFactoryApi hands out: the factory other modules would build
 * application config repositories (RawConfigProvider, see ConfigRepositoryImpl) with. Nothing calls
 * a member of it yet, so it has none.
 */
public interface ApplicationConfigRepositoryFactory {
}

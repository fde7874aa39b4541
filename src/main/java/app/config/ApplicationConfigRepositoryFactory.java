package app.config;

/**
 * What ApplicationConfigRepositoryFactoryApi hands out: the factory other modules would build
 * application config repositories (ClockProvider, see ConfigRepositoryImpl) with. Nothing calls
 * a member of it yet, so it has none.
 */
public interface ApplicationConfigRepositoryFactory {
}

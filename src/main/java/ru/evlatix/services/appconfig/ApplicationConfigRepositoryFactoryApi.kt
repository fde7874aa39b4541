/*
 * Declares a dependency-injection API that exposes one ApplicationConfigRepositoryFactory instance
 * to the code that depends on it.
 */
package ru.evlatix.services.appconfig

import app.config.ApplicationConfigRepositoryFactory
import com.obvator.core.di.platform.Api

interface ApplicationConfigRepositoryFactoryApi : Api {

    val applicationConfigRepositoryFactory: ApplicationConfigRepositoryFactory
}

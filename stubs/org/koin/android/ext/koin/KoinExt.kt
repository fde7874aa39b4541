// Stand-in for koin-android's org.koin.android.ext.koin.KoinExt (koin-android is served only as an
// Android archive this build cannot use): registers the Android context with a Koin application, as
// koin-android 3.x does, handing on to koin-core.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Makes the context a Koin single; an Application is also bound as Application, so both
 * `androidContext()` and `androidApplication()` resolve in definitions.
 */
fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    if (androidContext is Application) {
        koin.loadModules(listOf(module {
            single<Application> { androidContext } binds arrayOf(Context::class)
        }))
    } else {
        koin.loadModules(listOf(module {
            single { androidContext }
        }))
    }
    return this
}

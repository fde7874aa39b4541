package app.music.jsbridge

import androidx.lifecycle.viewModelScope
import app.logging2.e
import app.logging2.i
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Reloads the page with the buffered page parameters, or logs an error when there are none.
 */
class PageReloadCollector(val viewModel: MusicViewModel): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val viewModelObj = viewModel

        viewModelObj.logger.i { "try to reload page" }
        val pageParams = viewModelObj.getCurrentUrl()

        // Null and whitespace-only parameters never trigger a reload; they are only logged.
        if (pageParams.isNullOrBlank()) {
            viewModelObj.logger.e { "trying reload blanked page" }
        } else {
            // The reload runs as a separate coroutine, so emit returns without waiting for it.
            viewModelObj.viewModelScope
                .launch(block = ReloadPageCoroutine(viewModelObj, pageParams))
        }
    }
}

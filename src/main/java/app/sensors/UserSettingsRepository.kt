/*
 * Exposes the child-mode flag from user settings as a flow of JsMessages and caches the last value
 * seen. observeUserSettings gets its own Main-dispatcher scope with a SupervisorJob. Each settings
 * value is reduced to its isChildMode Boolean, written into isChildMode and then wrapped as a
 * message. The two mapping stages are hand-written Flow and FlowCollector pairs that forward one
 * value per upstream value, in order.
 */
package app.sensors

import app.bridge.JsMessage
import app.usersettings.UserSettingsManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import settings.UserSettings

class UserSettingsRepository(
    manager: UserSettingsManager,
) {

    /**
     * Mirrors the latest isChildMode seen by a collector; stays false until childModeMessages is collected.
     */
    val isChildMode = AtomicBoolean(false)
    /**
     * The onEach stage runs once per active collector, so two collectors each write isChildMode
     * for every settings value.
     */
    val childModeMessages: Flow<JsMessage> =
        manager.observeUserSettings(CoroutineScope(Dispatchers.Main + SupervisorJob()))
            .toBooleanFlow()
            .onEach { isChildMode.set(it) }
            .toResultFlow()

    private class BooleanFlowSource(private val source: Flow<UserSettings>) : Flow<Boolean> {

        private class BooleanFlowCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<UserSettings> {

            override suspend fun emit(value: UserSettings) {
                collector.emit(value.isChildMode)
            }
        }

        // Each collect call wraps the downstream collector, so every UserSettings reaching it is
        // forwarded as its isChildMode value. Cancellation and exceptions from either side pass
        // through unchanged.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanFlowCollector(collector))
        }
    }

    /**
     * Wraps each Boolean as a JsMessage via JsMessage.childModeMessage, keeping order and count.
     */
    private class ResultFlowSource(private val flow: Flow<Boolean>) : Flow<JsMessage> {

        private class ResultFlowCollector(
            private val collector: FlowCollector<JsMessage>,
            private val companion: JsMessage.JsMessageCompanion,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                collector.emit(companion.childModeMessage(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<JsMessage>) {
            flow.collect(ResultFlowCollector(collector, JsMessage.Companion))
        }
    }

    private fun Flow<UserSettings>.toBooleanFlow(): Flow<Boolean> = BooleanFlowSource(this)

    private fun Flow<Boolean>.toResultFlow(): Flow<JsMessage> = ResultFlowSource(this)

}

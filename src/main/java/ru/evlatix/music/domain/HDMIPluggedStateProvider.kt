/*
 * Maps HDMI power-state emissions to a plugged-in flag held in a StateFlow, which starts
 * collecting at construction in the given scope. Until the first power state arrives, the flag
 * reads true.
 */
package ru.evlatix.music.domain

import capabilities.HdmiPluggedStateProvider
import input.HdmiPowerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Holds state "hdmi is plugged in"
 * */
class HDMIPluggedStateProvider(
    scope: CoroutineScope,
    stateProvider: HdmiPluggedStateProvider,
) {

    /**
     * StateFlow skips values equal to the current one, so collectors see only changes of the flag.
     */
    val stateFlow: StateFlow<Boolean> = HdmiPluggedFlow(stateProvider.powerStateFlow())
        .stateIn(scope, SharingStarted.Eagerly, initialValue = true)

    private class HdmiPluggedFlow(private val source: Flow<HdmiPowerState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Every power state other than HDMI_PLUGGED_OUT yields true.
            source.collect { hdmiPlugState ->
                collector.emit(hdmiPlugState != HdmiPowerState.HDMI_PLUGGED_OUT)
            }
        }
    }
}

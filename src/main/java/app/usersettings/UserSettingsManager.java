package app.usersettings;

import coroutine.runtime.CoroutineScope;

import kotlinx.coroutines.flow.l0_2;

/**
 * Gives a flow of user settings. Both implementations log each call and share one upstream service
 * subscription among all returned flows.
 */
public interface UserSettingsManager {

    /**
     * Returns the user settings flow, shared in the given coroutine scope.
     */
    l0_2 observeUserSettings2(CoroutineScope coroutineScope);
}

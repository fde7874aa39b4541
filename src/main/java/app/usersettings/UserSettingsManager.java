package app.usersettings;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.SharedFlow;

import settings.UserSettings;

/**
 * Gives a flow of user settings. Both implementations log each call and share one upstream service
 * subscription among all returned flows.
 */
public interface UserSettingsManager {

    /**
     * Returns the user settings flow, shared in the given coroutine scope.
     */
    SharedFlow<UserSettings> observeUserSettings(CoroutineScope coroutineScope);
}

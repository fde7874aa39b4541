/*
 * Contract for anything exposing incoming music messages as a Kotlin Flow.
 */
package app.messaging3;

import events.MusicMessage;

import kotlinx.coroutines.flow.Flow;

public interface MessagingFlowSource {
	Flow<MusicMessage> getMessages();
}

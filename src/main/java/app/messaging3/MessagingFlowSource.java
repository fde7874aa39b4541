package app.messaging3;

import kotlinx.coroutines.flow.f_2;

import music.messages.MusicMessage;

/**
 * Exposes incoming music messages as a flow.
 */
public interface MessagingFlowSource {
	f_2<MusicMessage> getMessages();
}

package app.metrics;

import android.content.Intent;

/**
 * Receives string messages, Android intents and a ready notification.
 */
public interface ConnectionTracker {

	public abstract void onMessage(String message);

	public abstract void onIntent(Intent intent);

	public abstract void onReady();

	/**
	 * The startup tracker's names of the same three events: a URL opened, an intent received, the
	 * application created.
	 */
	void onUrlOpened(String url);

	void onIntentReceived(Intent intent);

	void onApplicationCreated();

}

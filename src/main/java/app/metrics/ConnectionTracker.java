package app.metrics;

import android.content.Intent;

/**
 * Receives opened URLs, Android intents and the application's creation.
 */
public interface ConnectionTracker {

	public abstract void onUrlOpened(String url);

	public abstract void onIntentReceived(Intent intent);

	public abstract void onApplicationCreated();
}

/*
 * An RxJava Action that, when run, unregisters the stored receiver from the stored context. Run it
 * only once: a second unregister of the same receiver throws IllegalArgumentException.
 */
package app.location;

import android.content.BroadcastReceiver;
import android.content.Context;

import io.reactivex.functions.Action;

/**
 * Unregisters the location broadcast receiver when the location-state stream is disposed.
 */
public final class UnregisterReceiverTask implements Action {
    public final Context context;
    public final BroadcastReceiver receiver;

    public UnregisterReceiverTask(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.context.unregisterReceiver(this.receiver);
    }
}

package app.sensors;

import channels.ConflatedChannel;

import kotlinx.coroutines.flow.BroadcastFlow;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds the latest URL in a conflated channel, so late collectors see only the newest value.
 */
public final class UrlRepository implements UrlSource {

    public final BroadcastFlow urlFlow;

    public final ConflatedChannel<String> urlHolder;

    public UrlRepository() {
        ConflatedChannel<String> holder = new ConflatedChannel<>();
        ConflatedChannel.State state = new ConflatedChannel.State<>("https://music.example/", null);
        // The initial state is stored before the flow wraps the holder, so the first collector
        // always gets a URL.
        ConflatedChannel.STATE.lazySet(holder, state);
        this.urlHolder = holder;
        this.urlFlow = new BroadcastFlow(this.urlHolder);
    }

    @Override
    public final Flow<String> getUrl() {
        return (Flow<String>) (Flow) this.urlFlow;
    }
}

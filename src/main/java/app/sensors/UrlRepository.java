package app.sensors;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the latest URL in a conflated channel, so late collectors see only the newest value.
 */
public final class UrlRepository implements UrlSource {

    public final MutableStateFlow<String> urlFlow;

    public final MutableStateFlow<String> urlHolder;

    /** The side OnIntentCoroutine writes to (the JS_URL_EXTRA value). */
    public final MutableStateFlow<String> input;

    public UrlRepository() {
        // A state flow is a conflated broadcast channel with an initial value.
        MutableStateFlow<String> holder = StateFlowKt.MutableStateFlow("https://music.example/");
        // The initial state is stored before the flow wraps the holder, so the first collector
        // always gets a URL.
        this.urlHolder = holder;
        this.urlFlow = this.urlHolder;
        this.input = holder;
    }

    @Override
    public final Flow<String> getUrl() {
        return this.urlFlow;
    }
}

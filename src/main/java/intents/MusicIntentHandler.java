package intents;

import ru.evlatix.music.data.IntentHandler;

/**
 * The music app's own intent handler, bound in the core module under this type and as one of the
 * IntentHandlers the view model runs on each intent: intent.RecentAppIntentHandler.
 */
public interface MusicIntentHandler extends IntentHandler {
}

/*
 * Sets the text of the NotificationButton it receives to the close string resource, resolved
 * through the owner's context, and returns Unit.
 */
package app.di2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.evlatix.music.R;
import ru.evlatix.services.notification.v2.entities.NotificationButton;

public final class CloseButtonInitializer extends Lambda implements Function1 {
    /**
     * The handler whose context resolves the string each time invoke runs.
     */
    public final WebResErrorHandlerImpl owner;

    public CloseButtonInitializer(WebResErrorHandlerImpl impl) {
        super(1);
        this.owner = impl;
    }

    @Override
    public Object invoke(Object button) {
        WebResErrorHandlerImpl handler = owner;
        ((NotificationButton) button).setText(
                handler.context.getString(R.string.close));
        return Unit.INSTANCE;
    }
}

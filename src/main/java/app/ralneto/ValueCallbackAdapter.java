package app.ralneto;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ValueCallbackAdapter implements ValueCallback<String> {
    public final Function1 callback;
    // 0: the value is passed on as a boolean, otherwise as the string itself
    public final int kind;

    /**
     * kind picks how onReceiveValue turns the JavaScript result into a callback argument.
     */
    public ValueCallbackAdapter(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * The page's answer to pressBack, as a boolean.
     */
    public ValueCallbackAdapter(BackPressCallback handler) {
        this(handler, 0);
    }

    /**
     * Any other script result, as the raw JSON text.
     */
    public ValueCallbackAdapter(Function1 callback) {
        this(callback, 1);
    }

    @Override
    public final void onReceiveValue(String value) {
        switch (this.kind) {
            case 0:
                String result = (String) value;
                Function1 callback = this.callback;
                boolean handled = false;
                // JavaScript results arrive as JSON text: "null" and anything other than "true"
                // become false.
                if (!Intrinsics.areEqual(result, "null")) {
                    handled = Intrinsics.areEqual(result, "true");
                }
                callback.invoke(Boolean.valueOf(handled));
                return;
            default:
                // The raw JSON text is passed on, so string results keep their quotes.
                this.callback.invoke((String) value);
                return;
        }
    }
}

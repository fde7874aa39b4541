package app.ralneto;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

import util.StringEquality;

public final class ValueCallbackAdapter implements ValueCallback {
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

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Function1 function1 = this.callback;
                boolean z = false;
                // JavaScript results arrive as JSON text: "null" and anything other than "true"
                // become false.
                if (!StringEquality.areEqual(str, "null")) {
                    z = StringEquality.areEqual(str, "true");
                }
                function1.invoke(Boolean.valueOf(z));
                return;
            default:
                // The raw JSON text is passed on, so string results keep their quotes.
                this.callback.invoke((String) obj);
                return;
        }
    }
}

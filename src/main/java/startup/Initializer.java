/*
 * Contract for a startup component: it names the initializer classes that must run before it and
 * builds its value from a Context.
 */
package startup;

import android.content.Context;


import java.util.List;

public interface Initializer<T> {
    List<Class<? extends Initializer<?>>> getDependencies();

    T create(Context context);
}

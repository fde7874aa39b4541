package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;

/**
 * Each call makes a plain Gson with default settings, with no custom adapters.
 */
public final class GsonFactory extends Lambda implements Function2 {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Anything looked up as Gson elsewhere, such as MusicViewModelFactory, gets this default
        // setup.
        return new Gson();
    }
}

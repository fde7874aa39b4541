package app.di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * DI factory for the Json parser (MusicViewModel's and ConfigRepository's PreferencesStore). The app
 * config carries keys its model leaves out (voiceCommands, read raw by voice navigation).
 */
public final class JsonFactory extends Lambda implements Function2 {
    public static final JsonFactory INSTANCE = new JsonFactory();

    public JsonFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Json(from, builder) starts from Json.Default's settings and applies the builder on top.
        return JsonKt.Json(Json.Default, builder -> {
            // Without this, decoding fails on any key the target class does not declare.
            builder.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        });
    }
}

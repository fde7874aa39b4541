/*
 * ScopedProvider whose get() builds a new default OkHttpClient on every call; Holder.INSTANCE is
 * the single shared factory.
 */
package network;

import okhttp3.OkHttpClient;

import app.scope.ScopedProvider;

public final class SecureHttpClientFactory implements ScopedProvider {

    @Override
    public final Object get() {
        return new OkHttpClient();
    }

    public static final class Holder {
        public static final SecureHttpClientFactory INSTANCE = new SecureHttpClientFactory();
    }

}

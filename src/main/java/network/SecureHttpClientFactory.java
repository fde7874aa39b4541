package network;

import c6.k_2;

import app.scope.b_2;

public final class SecureHttpClientFactory implements b_2 {

    @Override
    public final Object get() {
        return new k_2();
    }

    /**
     * The single shared factory instance.
     */
    public static final class Holder {
        public static final SecureHttpClientFactory INSTANCE = new SecureHttpClientFactory();
    }

}

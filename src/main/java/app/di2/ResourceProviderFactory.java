package app.di2;

import assets.AssetLoader;
import resource.ResourceProvider;
import runtime.AppScope;

/**
 * Builds a ResourceProvider from the app scope and the asset loader.
 */
public final class ResourceProviderFactory extends a3.k_2 implements z2.p_2 {
    public static final ResourceProviderFactory INSTANCE = new ResourceProviderFactory();

    public ResourceProviderFactory() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // The scope comes first and the loader second, matching the constructor.
        return new ResourceProvider((AppScope) scope.a(null, a3.w_2.a(AppScope.class), null), (AssetLoader) scope.a(null, a3.w_2.a(AssetLoader.class), null));
    }
}

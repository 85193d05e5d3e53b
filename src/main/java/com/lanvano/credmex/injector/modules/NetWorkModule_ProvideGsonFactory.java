/*
 * Adapts NetWorkModule.provideGson to a Factory<Gson>. The module method calls new Gson(), so each
 * get() on this factory yields a fresh, default-configured instance; any sharing comes from the
 * singleton scope applied around the factory.
 */
package com.lanvano.credmex.injector.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideGsonFactory implements Factory<Gson> {
    private final NetWorkModule module;

    public NetWorkModule_ProvideGsonFactory(NetWorkModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson();
    }

    public Gson provideGson() {
        return provideGsonFromModule(module);
    }

    public static Gson provideGsonFromModule(NetWorkModule module) {
        return checkedProvideGson(module);
    }

    public static NetWorkModule_ProvideGsonFactory createFactory(NetWorkModule module) {
        return new NetWorkModule_ProvideGsonFactory(module);
    }

    /**
     * The module constructs the Gson itself, so this check does not fire for the shown module
     * method.
     */
    public static Gson checkedProvideGson(NetWorkModule instance) {
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

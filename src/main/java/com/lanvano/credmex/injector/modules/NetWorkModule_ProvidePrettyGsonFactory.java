/*
 * Adapts NetWorkModule.providePrettyGson to a Factory<Gson>. Each get() builds a new Gson through
 * GsonBuilder with pretty printing enabled, so the JSON it writes is indented across lines.
 */
package com.lanvano.credmex.injector.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvidePrettyGsonFactory implements Factory<Gson> {
    private final NetWorkModule module;

    public NetWorkModule_ProvidePrettyGsonFactory(NetWorkModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return providePrettyGson();
    }

    public Gson providePrettyGson() {
        return providePrettyGsonFromModule(module);
    }

    public static Gson providePrettyGsonFromModule(NetWorkModule module) {
        return checkedProvidePrettyGson(module);
    }

    public static NetWorkModule_ProvidePrettyGsonFactory createFactory(NetWorkModule module) {
        return new NetWorkModule_ProvidePrettyGsonFactory(module);
    }

    /**
     * Returns the same Gson type as the plain factory; the two bindings are kept apart by the
     * qualifier on the module method.
     */
    public static Gson checkedProvidePrettyGson(NetWorkModule instance) {
        return Preconditions.checkNotNull(instance.providePrettyGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

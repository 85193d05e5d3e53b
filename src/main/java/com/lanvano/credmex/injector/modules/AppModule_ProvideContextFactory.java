/*
 * Adapts AppModule.provideContext to a Factory<Context>. get() delegates through the instance and
 * static helpers to checkedProvideContext. The static entry points let callers get a Context from
 * a module without creating a factory.
 */
package com.lanvano.credmex.injector.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return provideContextFromModule(module);
    }

    public static Context provideContextFromModule(AppModule module) {
        return checkedProvideContext(module);
    }

    public static AppModule_ProvideContextFactory createFactory(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }

    /**
     * A null context from the module surfaces here as a NullPointerException rather than being
     * injected.
     */
    public static Context checkedProvideContext(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

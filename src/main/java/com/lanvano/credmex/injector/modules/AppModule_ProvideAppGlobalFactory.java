/*
 * Adapts AppModule.provideApplicationGlobal to a Factory. get() passes through provideAppGlobal
 * and provideAppGlobalFromModule to checkedProvideAppGlobal, which calls the module and throws if
 * it returned null. The factory caches nothing, so each call runs the module method again.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppGlobalFactory implements Factory<ApplicationGlobal> {
    private final AppModule module;

    public AppModule_ProvideAppGlobalFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ApplicationGlobal get() {
        return provideAppGlobal();
    }

    public ApplicationGlobal provideAppGlobal() {
        return provideAppGlobalFromModule(module);
    }

    public static ApplicationGlobal provideAppGlobalFromModule(AppModule module) {
        return checkedProvideAppGlobal(module);
    }

    public static AppModule_ProvideAppGlobalFactory createFactory(AppModule module) {
        return new AppModule_ProvideAppGlobalFactory(module);
    }

    /**
     * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
     * this message.
     */
    public static ApplicationGlobal checkedProvideAppGlobal(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideApplicationGlobal(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

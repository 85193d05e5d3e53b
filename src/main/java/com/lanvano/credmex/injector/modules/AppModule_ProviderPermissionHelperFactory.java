/*
 * Adapts AppModule.providePermissionHelper to a Factory. The module method constructs a new
 * object, so every get() yields a distinct PermissionHelper. Unlike the sibling factories, this
 * class has no static createFactory, so callers use the constructor.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProviderPermissionHelperFactory implements Factory<PermissionHelper> {
    private final AppModule module;

    public AppModule_ProviderPermissionHelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PermissionHelper get() {
        return providePermissionHelper();
    }

    public PermissionHelper providePermissionHelper() {
        return providePermissionHelperFromModule(module);
    }

    public static PermissionHelper providePermissionHelperFromModule(AppModule instance) {
        return checkedProvidePermissionHelper(instance);
    }

    /**
     * The null check cannot fail for the shown module method, because that method returns a newly
     * constructed object.
     */
    public static PermissionHelper checkedProvidePermissionHelper(AppModule instance) {
        return Preconditions.checkNotNull(instance.providePermissionHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

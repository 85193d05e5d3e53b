/*
 * Adapts NetWorkModule.provideCertificateNames to a Factory<String[]>. get() walks through the
 * instance and static helpers to the module, which reads the names from
 * Configuration.getCertificateNames. The array is passed through as returned, with only a null
 * check applied.
 */
package com.lanvano.credmex.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetWorkModule_ProvideCertificateNameFactory implements Factory<String[]> {
    private final NetWorkModule module;

    public NetWorkModule_ProvideCertificateNameFactory(NetWorkModule module) {
        this.module = module;
    }

    @Override
    public String[] get() {
        return provideCertificateNames();
    }

    public String[] provideCertificateNames() {
        return provideCertificateNamesFromModule(module);
    }

    public static String[] provideCertificateNamesFromModule(NetWorkModule module) {
        return checkedProvideCertificateNames(module);
    }

    public static NetWorkModule_ProvideCertificateNameFactory createFactory(NetWorkModule module) {
        return new NetWorkModule_ProvideCertificateNameFactory(module);
    }

    /**
     * A null array from Configuration ends here as a NullPointerException; an empty array passes
     * the check.
     */
    public static String[] checkedProvideCertificateNames(NetWorkModule instance) {
        return Preconditions.checkNotNull(instance.provideCertificateNames(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.lanvano.bananalibrary.common;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

public final class BananaBaseApplication_MembersInjector implements MembersInjector<BananaBaseApplication> {

    @Override
    public void injectMembers(BananaBaseApplication instance) {
        // Members are injected through the static method below
    }

    public static void injectAppGlobal(BananaBaseApplication instance, ApplicationGlobal appGlobal) {
        instance.appGlobal = appGlobal;
    }
}

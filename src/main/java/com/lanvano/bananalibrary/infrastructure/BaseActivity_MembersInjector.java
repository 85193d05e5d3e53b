/*
 * Assigns the injected Gson and ApplicationGlobal directly onto BaseActivity's public fields, one
 * static helper per dependency, each taking the activity and the value.
 */
package com.lanvano.bananalibrary.infrastructure;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

    @Override
    public void injectMembers(BaseActivity instance) {
    }

    public static void injectGson(BaseActivity instance, Gson gson) {
        instance.gson = gson;
    }


    public static void injectAppGlobal(BaseActivity instance, ApplicationGlobal appGlobal) {
        instance.appGlobal = appGlobal;
    }
}

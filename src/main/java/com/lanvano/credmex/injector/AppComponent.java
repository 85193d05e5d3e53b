/*
 * Dagger singleton component that injects CredMexApplication through AndroidInjector, plus direct
 * inject methods for BaseFragment and CommonActivity; its Builder must be seeded with the
 * application before build().
 */
package com.lanvano.credmex.injector;

import com.lanvano.bananalibrary.injector.BananaAppComponent;
import com.lanvano.credmex.CredMexApplication;
import com.lanvano.credmex.commom.BaseFragment;
import com.lanvano.credmex.commom.CommonActivity;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component()
public interface AppComponent extends BananaAppComponent, AndroidInjector<CredMexApplication> {

    void inject(BaseFragment fragment);

    void inject(CommonActivity activity);

    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<CredMexApplication> {

        @Override
        public abstract AppComponent build();
    }
}

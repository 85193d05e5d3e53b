/*
 * Declares the subcomponent that injects an IdCardScanActivity through AndroidInjector, with a
 * Builder that takes the activity instance. The private constructor prevents instantiation.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.activity.IdCardScanActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class BuildersModule_EcIdCardScanActivityInjector {
  private BuildersModule_EcIdCardScanActivityInjector() {}

  @Subcomponent
  public interface IdCardScanActivitySubcomponent extends AndroidInjector<IdCardScanActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<IdCardScanActivity> {}
  }
}

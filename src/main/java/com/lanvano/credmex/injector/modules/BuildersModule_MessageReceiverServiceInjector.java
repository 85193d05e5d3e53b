/*
 * Declares the subcomponent that injects a MessageReceiverService through AndroidInjector, with a
 * Builder that receives the service instance. The private constructor prevents instantiation.
 */
package com.lanvano.credmex.injector.modules;

import com.lanvano.credmex.services.MessageReceiverService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class BuildersModule_MessageReceiverServiceInjector {
  private BuildersModule_MessageReceiverServiceInjector() {}

  @Subcomponent
  public interface MessageReceiverServiceSubcomponent
      extends AndroidInjector<MessageReceiverService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageReceiverService> {}
  }
}

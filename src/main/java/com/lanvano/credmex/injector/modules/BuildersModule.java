/*
 * Empty abstract module that declares no bindings.
 */
package com.lanvano.credmex.injector.modules;

@dagger.Module
public abstract class BuildersModule {
}

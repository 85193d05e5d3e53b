/*
 * Assigns MessageReceiverService's tokenManager field. injectMembers reads the value from the
 * stored provider, while injectTokenManager sets a given value directly. The field is
 * package-private, so this class must share the service's package.
 */
package com.lanvano.credmex.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiverService_MembersInjector implements MembersInjector<MessageReceiverService> {
  @Override
  public void injectMembers(MessageReceiverService instance) {
    injectTokenManager(instance, tokenManager.get());
  }

  public static MembersInjector<MessageReceiverService> create(
      Provider<IFireBaseIDToken> tokenManager) {
    return new MessageReceiverService_MembersInjector(tokenManager);
  }

  public static void injectTokenManager(MessageReceiverService instance,
      IFireBaseIDToken tokenManager) {
    instance.tokenManager = tokenManager;
  }

  private final Provider<IFireBaseIDToken> tokenManager;

  private MessageReceiverService_MembersInjector(Provider<IFireBaseIDToken> tokenManager) {
    this.tokenManager = tokenManager;
  }
}

/*
 * Satisfies Dagger's MembersInjector contract for IdCardScanActivity without injecting anything,
 * since injectMembers is empty.
 */
package com.lanvano.credmex.activity;

import dagger.MembersInjector;

public final class IdCardScanActivity_MembersInjector implements MembersInjector<IdCardScanActivity> {
    @Override
    public void injectMembers(IdCardScanActivity instance) {
    }
}

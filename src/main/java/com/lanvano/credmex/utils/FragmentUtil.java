package com.lanvano.credmex.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * A stack of fragments in one container: the top one is shown, the ones beneath are hidden.
 */
public class FragmentUtil {

    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragments.isEmpty()) {
            transaction.hide(fragments.get(fragments.size() - 1));
        }
        transaction.add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Removes the top fragment and shows the one beneath it again.
     */
    public static void removeLastFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.isEmpty()) return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragments.get(fragments.size() - 1));
        if (fragments.size() > 1) {
            transaction.show(fragments.get(fragments.size() - 2));
        }
        transaction.commitAllowingStateLoss();
    }
}

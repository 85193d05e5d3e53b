// Stand-in for the picker library (private fork of com.bigkoo.pickerview): told when a picker closes itself.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void a(Object picker);
}

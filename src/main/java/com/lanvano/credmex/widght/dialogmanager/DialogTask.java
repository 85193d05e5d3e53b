/*
 * Identifies a queued dialog by its key and orders tasks so that higher priority comes first.
 */
package com.lanvano.credmex.widght.dialogmanager;

import java.util.Objects;

public class DialogTask implements Comparable {
  /**
   * Priority 200 puts this task ahead of every task made with the public constructor, which uses
   * 100.
   */
  public static final DialogTask forceUpdate = new DialogTask("force_update_dialog", 200);
  public final String key;

  public final int priority;

  @Override
  public int compareTo(Object o) {
    return comparePriority((DialogTask) o);
  }

  public DialogTask(String key) {
    this(key, 100);
  }

  private DialogTask(String key, int priority) {
    this.key = Objects.requireNonNull(key);
    this.priority = priority;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DialogTask that = (DialogTask) o;
    // Equality and hash use only the key, so removeTask matches a queued task by key whatever its
    // priority.
    return Objects.equals(key, that.key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  public int comparePriority(DialogTask task) {
    // The subtraction is reversed: this task at 200 against one at 100 gives 100 - 200 = -100, so
    // this task sorts first in a PriorityQueue.
    return task.priority - this.priority;
  }
}

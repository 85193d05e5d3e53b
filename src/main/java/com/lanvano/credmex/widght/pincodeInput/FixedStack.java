/*
 * A Stack whose push silently drops the element, returning it, once size reaches maxSize (default
 * 0).
 */
package com.lanvano.credmex.widght.pincodeInput;

import java.util.Stack;

public class FixedStack<T> extends Stack<T> {

  int maxSize = 0;

  @Override
  public T push(T object) {
    if (maxSize > size()) {
      return super.push(object);
    }
    return object;
  }

  public void setMaxSize(int size) {
    maxSize = size;
  }
}

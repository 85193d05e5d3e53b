// Stand-in for the picker library (private fork of com.bigkoo.pickerview): an item that gives its own wheel text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

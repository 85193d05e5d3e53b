package com.lanvano.credmex.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A label/value pair from the server dictionaries; sonList holds the second level of two-level
 * lists (industry → occupation). Equal when text and value match, so pickers find a restored pick.
 */
public class LabelBean implements IPickerViewData, Serializable {
    public String label;
    public String value;
    public ArrayList<LabelBean> sonList;

    public LabelBean() {
    }

    public LabelBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public ArrayList<LabelBean> getSonList() {
        return sonList;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LabelBean)) return false;
        LabelBean other = (LabelBean) o;
        return Objects.equals(getPickerViewText(), other.getPickerViewText()) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPickerViewText(), value);
    }
}

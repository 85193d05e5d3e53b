/*
 * Two-method listener: one passes back a selected LabelBean, the other a replacement list of
 * IndexDataBean items.
 */
package com.lanvano.credmex.fragment.callback;

import com.lanvano.credmex.models.IndexDataBean;
import com.lanvano.credmex.models.LabelBean;

import java.util.ArrayList;

public interface SelectAreaCallback {
    void onSelectArea(LabelBean label);
    void onUpdateAreaList(ArrayList<IndexDataBean> item);
}

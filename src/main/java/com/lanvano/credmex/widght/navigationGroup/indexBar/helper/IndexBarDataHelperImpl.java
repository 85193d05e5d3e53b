package com.lanvano.credmex.widght.navigationGroup.indexBar.helper;

import com.lanvano.credmex.models.IndexDataBean;

import java.text.Normalizer;
import java.util.Collections;
import java.util.List;

/**
 * Index tags and order for an indexed list. Items pinned on top keep the tag they were given.
 */
public class IndexBarDataHelperImpl {

    /** Tags every other item with the first letter of its label, A-Z with accents dropped ("Ñ" is N), else "#". */
    public void convert(List<? extends IndexDataBean> data) {
        for (IndexDataBean bean : data) {
            if (bean.isTop()) continue;
            String label = Normalizer.normalize(String.valueOf(bean.label).trim(), Normalizer.Form.NFD);
            char first = label.isEmpty() ? '#' : Character.toUpperCase(label.charAt(0));
            bean.setIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
    }

    /** Pinned items first in their own order, then by tag with "#" last, then by label. */
    public void sortSourceData(List<? extends IndexDataBean> data) {
        Collections.sort(data, (a, b) -> {
            int rank = Integer.compare(rank(a), rank(b));
            if (rank != 0 || a.isTop()) return rank;
            int tag = a.getIndexTag().compareTo(b.getIndexTag());
            return tag != 0 ? tag : String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
        });
    }

    private static int rank(IndexDataBean bean) {
        return bean.isTop() ? 0 : "#".equals(bean.getIndexTag()) ? 2 : 1;
    }
}

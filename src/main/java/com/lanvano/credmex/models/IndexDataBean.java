package com.lanvano.credmex.models;

/**
 * A LabelBean in an indexed list: the index bar tags it with a letter, and top items stay pinned
 * above the letters.
 */
public class IndexDataBean extends LabelBean {
    private String indexTag;
    private boolean top;

    public IndexDataBean(String label, String value) {
        super(label, value);
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShowDivider() {
        return true;
    }
}

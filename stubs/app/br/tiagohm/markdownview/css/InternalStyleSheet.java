// Stand-in for MarkdownView (br.tiagohm.markdownview): a CSS style sheet built rule by rule.
package br.tiagohm.markdownview.css;

import android.text.TextUtils;

public class InternalStyleSheet {
    private final StringBuilder css = new StringBuilder();

    public void addRule(String selector, String... declarations) {
        css.append(selector).append('{').append(TextUtils.join(";", declarations)).append("}\n");
    }

    @Override
    public String toString() {
        return css.toString();
    }
}

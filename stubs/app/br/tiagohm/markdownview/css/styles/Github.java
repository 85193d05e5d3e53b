// Stand-in for MarkdownView (br.tiagohm.markdownview): a plain GitHub-like look.
package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.InternalStyleSheet;

public class Github extends InternalStyleSheet {
    public Github() {
        addRule("body", "font-family: sans-serif", "font-size: 14px", "color: #24292e", "word-wrap: break-word");
        addRule("a", "color: #0366d6", "text-decoration: none");
        addRule("code, pre", "background-color: #f6f8fa", "border-radius: 3px", "padding: 0.2em 0.4em");
        addRule("blockquote", "color: #6a737d", "border-left: 4px solid #dfe2e5", "margin: 0", "padding: 0 1em");
        addRule("table", "border-collapse: collapse");
        addRule("th, td", "border: 1px solid #dfe2e5", "padding: 6px 13px");
    }
}

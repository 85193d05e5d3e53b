// Stand-in for MarkdownView (br.tiagohm.markdownview): a WebView showing Markdown rendered by commonmark.
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import br.tiagohm.markdownview.css.InternalStyleSheet;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.util.ArrayList;
import java.util.List;

public class MarkdownView extends WebView {
    private final List<InternalStyleSheet> styleSheets = new ArrayList<>();

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sheet is read at each loadMarkdown, so rules added later still apply. */
    public void addStyleSheet(InternalStyleSheet styleSheet) {
        styleSheets.add(styleSheet);
    }

    public void loadMarkdown(String markdown) {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        for (InternalStyleSheet styleSheet : styleSheets) {
            html.append("<style>").append(styleSheet).append("</style>");
        }
        html.append("</head><body>")
                .append(HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown == null ? "" : markdown)))
                .append("</body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }
}

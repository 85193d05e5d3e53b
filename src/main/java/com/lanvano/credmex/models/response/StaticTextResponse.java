/*
 * Result whose body holds static Markdown text content.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.StaticMarkDownText;
import com.lanvano.credmex.net.CredMexBaseResult;

public class StaticTextResponse extends CredMexBaseResult {
    public StaticMarkDownText body;
}

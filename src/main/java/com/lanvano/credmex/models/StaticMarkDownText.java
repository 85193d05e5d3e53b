/*
 * Three public string fields with no logic; content is stored exactly as received.
 */
package com.lanvano.credmex.models;

public class StaticMarkDownText {
    public String id;
    public String title;
    public String content;
}

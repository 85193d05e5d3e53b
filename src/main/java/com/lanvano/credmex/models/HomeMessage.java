package com.lanvano.credmex.models;

import java.io.Serializable;

/**
 * A message shown once on the home screen, as an image (tap opens redirectUrl) or as text.
 */
public class HomeMessage implements Serializable {
    public String type;
    public String imageUrl;
    public String redirectUrl;
    public String title;
    public String content;

    /**
     * Everything the message shows, so a changed message counts as a new one.
     */
    public String getMessageInfo() {
        return type + "|" + imageUrl + "|" + redirectUrl + "|" + title + "|" + content;
    }

    public enum MessageType {
        IMAGE, TEXT, UNKNOWN;

        public static MessageType fromName(String name) {
            for (MessageType t : values()) {
                if (t.name().equalsIgnoreCase(name)) return t;
            }
            return UNKNOWN;
        }
    }
}

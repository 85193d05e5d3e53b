/*
 * Result giving the unread message count.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;

public class MessageUnreadCountResponse extends CredMexBaseResult {
    public static class Body implements Serializable {
        public int unreadCount;
    }

    public Body body;

    /**
     * Requires a body, so after a success unreadCount can be read without a null check.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}

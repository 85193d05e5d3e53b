/*
 * Shared base of every home payload, holding user status and text content; the deserializer
 * returns it bare for CANCELLED.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.HomeTextContent;
import com.lanvano.credmex.models.UserStatus;

import java.io.Serializable;

public class HomeBaseResponse implements Serializable {
    /**
     * 复借标记等信息
     * {@link UserStatus}
     */
    public UserStatus userStatus;
    public HomeTextContent textContent;

    /**
     * Returns false when userStatus is absent, so callers need no null check.
     */
    public boolean isReLoan() {
        return userStatus != null && userStatus.isReloan;
    }
    public boolean isAuthFinished() {
        return userStatus != null && userStatus.authFinished;
    }
}

/*
 * Contract for server endpoints: API and H5 base URLs read as URL, set from strings that may be
 * malformed, plus a server type.
 */
package com.lanvano.bananalibrary.infrastructure;

import java.net.MalformedURLException;
import java.net.URL;

public interface IServerConfig {

    URL getApiUrl();

    void setServerType(ServerType serverType);

    void setApiUrl(String url) throws MalformedURLException;

    URL getH5Url();

    void setH5Url(String url) throws MalformedURLException;

}

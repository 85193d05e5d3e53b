/*
 * Contract for handlers that act on a Uri and name what they accept.
 */
package com.lanvano.credmex.route;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public interface IRouteHandler {

    boolean handle(Uri uri, Context context);

    List<String> getAcceptedNames();
}

/*
 * Singleton entry point for links in its own scheme. It matches the Uri path against each
 * registered handler's accepted names in insertion order and lets the first handler that returns
 * true act. Any other scheme, or a path no handler takes, starts MainActivity instead, so handle
 * always returns true.
 */
package com.lanvano.credmex.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvano.credmex.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteHandler implements IRouteHandler {

    private List<IRouteHandler> handlers = new ArrayList<>();

    private RouteHandler() {
        addHandler(new MainPathHandle());
    }

    /**
     * Ignores null and any handler already present by equals; returns this for chaining.
     */
    public RouteHandler addHandler(IRouteHandler handler) {
        if (handler != null) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
        return this;
    }

    @Override
    public boolean handle(Uri uri, Context context) {

        String method = uri.getScheme();

        // The scheme comparison is exact and case-sensitive; a Uri with no scheme also falls back
        // to MainActivity.
        if (!getAcceptedNames().contains(method)) {
            startMainActivity(context);
            return true;
        }

        String path = uri.getPath();

        for (IRouteHandler handler : handlers) {
            if (handler.getAcceptedNames().contains(path)) {
                if (handler.handle(uri, context))
                    return true;
            }
        }

        startMainActivity(context);

        return true;
    }

    private void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public List<String> getAcceptedNames() {
        return Arrays.asList("fintopia");
    }

    public static RouteHandler getInstance() {
        return InnerInstanceHandler.INSTANCE;
    }

    /**
     * Holder class: the JVM builds INSTANCE once, on the first getInstance call, under class
     * initialization locking.
     */
    private static class InnerInstanceHandler {
        public static RouteHandler INSTANCE = new RouteHandler();
    }
}

/*
 * Route handler that opens MainActivity for the path name "mainActivity"; RouteHandler registers
 * it in its constructor.
 */
package com.lanvano.credmex.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvano.credmex.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

public class MainPathHandle implements IRouteHandler {

    @Override
    public boolean handle(Uri uri, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one, and NEW_TASK lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        // Always true, so RouteHandler stops trying later handlers.
        return true;
    }

    @Override
    public List<String> getAcceptedNames() {
        return Arrays.asList("mainActivity");
    }
}

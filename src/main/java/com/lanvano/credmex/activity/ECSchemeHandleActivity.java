/*
 * Takes the data Uri from the Intent that opened this screen, null included, hands it to the
 * shared RouteHandler together with this activity, and then calls finish so this screen closes
 * straight after routing.
 */
package com.lanvano.credmex.activity;

import android.content.Intent;
import android.net.Uri;

import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.route.RouteHandler;

/**
 * 任何外部协议（scheme）跳转落地页
 */
public class ECSchemeHandleActivity extends CommonActivity {

    @Override
    protected void initUi() {
        super.initUi();
        Intent intent = getIntent();
        Uri jumpUri = intent.getData();
        handleSchemeUri(jumpUri);
    }

    @Override
    public int getLayoutID() {
        return R.layout.scheme_handle_activity;
    }

    private void handleSchemeUri(Uri uri) {
        RouteHandler.getInstance().handle(uri, this);
        finish();
    }
}

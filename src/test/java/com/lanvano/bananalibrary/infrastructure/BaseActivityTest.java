package com.lanvano.bananalibrary.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lanvano.bananalibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base screen shell: toolbar and title found in the layout, title shown, one shared loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ShellActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_toolbar);
            setTitle("Mis cupones");
        }
    }

    @Test
    public void toolbarAndTitleComeFromTheLayout() {
        ShellActivity activity = Robolectric.buildActivity(ShellActivity.class).setup().get();

        assertNotNull(activity.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertSame(activity.findViewById(R.id.tv_toolbar_title), activity.titleView);
        assertEquals("Mis cupones", activity.titleView.getText().toString());
        assertNotNull(activity.rightIcon);

        activity.showLoadingDialog();
        assertTrue(activity.loadingDialog.isShowing());
        activity.dismissLoadingDialog();
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isDialogShowing());
    }
}

/*
 * Colors the status bar and switches its text and icon tint between dark and light across Android
 * versions. setStatusBarMode is the entry point. It rewrites the decor view's system UI flags
 * through buildSystemUiFlags and calls one of two reflection-based vendor routines when the
 * manufacturer matches. It then sets the window's status bar color directly on Lollipop and later,
 * or on KitKat falls back to applyStatusBarColor. That fallback lays a colored placeholder view
 * over a translucent status bar and pushes the content down; view tags keep repeated calls from
 * stacking placeholders or margins.
 */
package com.lanvano.supertoolkit.widgets;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.lanvano.supertoolkit.R;
import com.lanvano.supertoolkit.customtools.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat {
    /**
     * Android 6以上状态栏文字颜色变色
     *
     * @param act
     * @param color
     * @param dark
     */
    public static void setStatusBarMode(Activity act, int color, boolean dark) {
        // Below KitKat the method does nothing at all, not even the vendor routines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = act.getWindow();
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clearing the light-status-bar bit first lets a call with dark false undo an
                // earlier dark call, because the OR below can only add bits; all other existing
                // flags are kept.
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            visibility |= buildSystemUiFlags(dark);
            window.getDecorView().setSystemUiVisibility(visibility);
            // The vendor routines run in addition to the standard flag, and their boolean results
            // are ignored here.
            if ("Xiaomi".equals(Build.MANUFACTURER)) {
                // 小米
                setMiuiStatusBarDarkMode(act, dark);
            } else if ("Meizu".equals(Build.MANUFACTURER)) {
                // 魅族
                setMeizuStatusBarDarkMode(act, dark);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The window's status bar color is only drawn when system bar backgrounds are
                // enabled and translucent status is off, so both flags are set before the color.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                applyStatusBarColor(act, color);
            }
        }
    }

    /**
     * Android Miui 6+ 改变顶部状态栏字体颜色
     *
     * @param activity
     * @param dark    为false时设置深色字体
     * @return
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        boolean result = false;
        if (window != null) {
            // 获取到Window的Class对象
            Class windowClass = activity.getWindow().getClass();
            // Every reflective lookup can fail on devices without these members; any exception is
            // swallowed and the method returns false.
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // 获取到EXTRA_FLAG_STATUS_BAR_DARK_MODE字段
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // 获取setExtraFlags方法
                Method setExtraFlags = windowClass.getMethod("setExtraFlags", int.class, int.class);

                // setExtraFlags takes a value and a mask, so passing 0 under the mask clears the
                // dark-mode bit (dark true) and passing the flag itself sets it (dark false).
                if (dark) {
                    setExtraFlags.invoke(activity.getWindow(), 0, darkModeFlag);
                } else {
                    setExtraFlags.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置魅族手机的状态栏文字颜色
     *
     * @param activity 需要设置的activity
     * @param dark     为false时设置状态栏文字为深色，为true时设置成浅色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static and read with a null receiver, while meizuFlags is
                // an instance field read from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value &= ~bit;
                } else {
                    value |= bit;
                }
                meizuFlags.setInt(lp, value);
                // The attributes are modified in place, so they must be written back with
                // setAttributes for the window to apply the new bit.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Builds only the flags this class manages, to be ORed into the current visibility. Example on
     * API 23 with needDark true: LAYOUT_STABLE | LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR, so content
     * lays out behind the status bar and icons turn dark.
     */
    private static int buildSystemUiFlags(boolean needDark) {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (needDark) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        return flags;
    }

    /**
     * KitKat path: it uses a translucent status bar, so content would sit under the bar. A tagged
     * placeholder of status-bar height supplies the color, and a matching top margin moves the
     * content below it.
     */
    public static void applyStatusBarColor(Activity act, int color) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first child of the content frame may be null; addTopMargin and the fitsSystemWindows
        // call both tolerate that.
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View contentView = mContentView.getChildAt(0);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(act);
        // 防止重复设置颜色
        removeFakeStatusBarView(act);
        addFakeStatusBarView(act, color, statusBarHeight);
        addTopMargin(contentView, statusBarHeight);

        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }

        // The action bar is looked up by a resource name resolved at runtime. Only when such a
        // view exists and actionBarSize resolves is the content frame padded by the action bar
        // height.
        if (act.findViewById(act.getResources().getIdentifier("action_bar", "id", act.getPackageName())) != null) {
            TypedValue typedValue = new TypedValue();
            // 获取ActionBar高度
            if (act.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, act.getResources().getDisplayMetrics());
                setContentTopPadding(act, actionBarHeight);
            }
        }
    }

    /**
     * 删除假的statusbar在根布局中
     *
     * @param act
     */
    private static void removeFakeStatusBarView(Activity act) {
        ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
        View fakeStatusBarView = decorView.findViewWithTag("tag_fake_status_bar_view");
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
        }
    }

    /**
     * 添加假的statusbar在根布局中
     *
     * @param act
     */
    private static View addFakeStatusBarView(Activity act, int color, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
        View fakeStatusBarView = new View(act);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        fakeStatusBarView.setLayoutParams(layoutParams);
        fakeStatusBarView.setBackgroundColor(color);
        fakeStatusBarView.setTag("tag_fake_status_bar_view");
        decorView.addView(fakeStatusBarView);
        return fakeStatusBarView;
    }

    /**
     * 添加设置margin-top
     *
     * @param view
     * @param statusBarHeight
     */
    private static void addTopMargin(View view, int statusBarHeight) {
        // A null content child gets no margin.
        if (view == null) {
            return;
        }

        // The tag makes the margin a one-time addition, so calling applyStatusBarColor again does
        // not push the content down twice.
        if ("tag_margin_added".equals(view.getTag())) {
            return;
        }

        // This requires the child's layout params to be FrameLayout.LayoutParams; any other type
        // throws ClassCastException. The view's previous tag is overwritten by the marker below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + statusBarHeight;
        view.setLayoutParams(layoutParams);
        view.setTag("tag_margin_added");
    }

    /**
     * Replaces all four paddings of the content frame, zeroing left, right and bottom and using
     * the given value for the top.
     */
    static void setContentTopPadding(Activity activity, int statusBarHeight) {
        ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).setPadding(0, statusBarHeight, 0, 0);
    }
}

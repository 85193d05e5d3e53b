package com.selberio.statistics.autotrack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selberio.statistics.R;

import java.util.List;

/**
 * Reads what the tracked events say about a view: its id, type, text and owner.
 */
public class DataPrivate {

    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        return getActivityFromContext(view.getContext());
    }

    /**
     * Resource entry name, after the tag set through TrackDataApi: "pay" and "btn_ok" give
     * "pay_btn_ok". Null when the view has neither.
     */
    public static String getViewId(View view) {
        String idString = null;
        if (view.getId() != View.NO_ID) {
            try {
                idString = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // generated ids have no entry name
            }
        }
        Object tag = view.getTag(R.id.analytics_tag_view_id_prefix);
        if (tag instanceof String && !TextUtils.isEmpty((String) tag)) {
            idString = idString == null ? (String) tag : tag + "_" + idString;
        }
        return idString;
    }

    public static String getChildViewId(View view, int id) {
        View child = view.findViewById(id);
        return child == null ? null : getViewId(child);
    }

    public static String getElementType(View view) {
        return view.getClass().getCanonicalName();
    }

    /**
     * The view's text; a field that hides its text (password) gives it masked.
     */
    public static String getElementContent(View view) {
        if (!(view instanceof TextView) || ((TextView) view).getText() == null) {
            return null;
        }
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return text.replaceAll("\\S", "*");
        }
        return text;
    }

    /**
     * Appends the text of every visible TextView below viewGroup, each followed by "-".
     */
    public static String collectViewGroupContent(StringBuilder builder, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                collectViewGroupContent(builder, (ViewGroup) child);
            } else {
                String text = getElementContent(child);
                if (!TextUtils.isEmpty(text)) {
                    builder.append(text).append("-");
                }
            }
        }
        return builder.toString();
    }

    /**
     * The innermost fragment whose view holds the given view, or null.
     */
    public static String getFragmentName(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivityFromView(view);
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment owner = findOwner(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), view);
        return owner == null ? null : owner.getClass().getCanonicalName();
    }

    private static Fragment findOwner(List<Fragment> fragments, View view) {
        for (Fragment fragment : fragments) {
            View root = fragment.getView();
            if (root != null && isDescendant(root, view)) {
                Fragment child = findOwner(fragment.getChildFragmentManager().getFragments(), view);
                return child != null ? child : fragment;
            }
        }
        return null;
    }

    private static boolean isDescendant(View root, View view) {
        while (view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view == root;
    }
}

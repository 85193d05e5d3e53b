/*
 * Builds JSON property objects describing clicks, selections, text input and page visibility from
 * Android dialogs, views, menu items, tabs and fragments, and hands each one to TrackJsonDataUtils
 * together with an EventType value. Each public entry point that does work starts a fresh
 * JSONObject, fills keys such as elementType, elementId, elementContent and elementPosition, and
 * then usually calls addActivityAndFragmentInfo to add the activity name and the fragment the view
 * sits in. Those methods catch and print every exception inside them, so a failure drops the event
 * instead of reaching the caller's UI handler. Page methods accept only ON_RESUME or ON_PAUSE and
 * report through trackPageEvent under a "type:name" key. No state is kept between calls.
 */
package com.selberio.statistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.selberio.statistics.autotrack.DataPrivate;
import com.selberio.statistics.autotrack.TrackJsonDataUtils;
import com.selberio.statistics.infrastructure.GsonManager;
import com.selberio.statistics.models.EventType;
import com.selberio.statistics.models.PageEventType;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无埋点辅助类
 */
public class AutoTrackHelper {

    /**
     * Handles a dialog button click; non-Dialog interfaces are ignored. The button is only looked
     * up for platform or AppCompat AlertDialogs, so any other dialog yields an event with no
     * content and an id built from the window tag alone.
     */
    public static void trackViewOnClick(DialogInterface dialogInterface, int which) {
        try {
            Dialog dialog = dialogInterface instanceof Dialog ? (Dialog) dialogInterface : null;
            if (dialog == null) {
                return;
            }

            Context context = dialog.getContext();

            // The dialog's context may not resolve to an activity, so the owner activity set on
            // the dialog is used as a fallback.
            Activity activity = DataPrivate.getActivityFromContext(context);
            if (activity == null) {
                activity = dialog.getOwnerActivity();
            }

            JSONObject properties = new JSONObject();
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            Button button = null;
            if (dialog instanceof AlertDialog) {
                button = ((AlertDialog) dialog).getButton(which);
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
            }

            String buttonName = null;
            if (button != null) {
                properties.put("elementContent", button.getText());
                // getResourceEntryName throws when the id has no resource entry; here that lands
                // in the outer catch and no event is sent at all.
                buttonName = context.getResources().getResourceEntryName(button.getId());
            }

            String viewId = null;
            // Kept in its own try so a tag of the wrong type only leaves viewId null instead of
            // cancelling the whole event.
            try {
                if (dialog.getWindow() != null) {
                    viewId = (String) dialog.getWindow().getDecorView().getTag(R.id.analytics_tag_view_id_prefix);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Joins the tag id and button name with "_" only when both exist: "login" and
            // "button1" give "login_button1", only "button1" gives "button1", neither gives "".
            StringBuilder elementIdBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(viewId)) {
                elementIdBuilder.append(viewId);
            }
            if (!TextUtils.isEmpty(buttonName)) {
                if (elementIdBuilder.length() != 0) {
                    elementIdBuilder.append("_");
                }
                elementIdBuilder.append(buttonName);
            }

            properties.put("elementId", elementIdBuilder.toString());
            properties.put("elementType", "Dialog");

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a checked-state change; isChecked is the new state supplied by the listener, and it
     * decides which switch or toggle label is reported.
     */
    public static void trackCompoundButtonOnClick(CompoundButton view, boolean isChecked) {
        try {
            Context context = view.getContext();

            if (context == null) {
                return;
            }

            JSONObject properties = new JSONObject();

            Activity activity = DataPrivate.getActivityFromContext(context);

            // Id building has its own try: if the resource lookup throws, elementId is simply
            // omitted and the event is still sent.
            try {
                StringBuilder elementIdBuilder = new StringBuilder();

                String viewId = (String) view.getTag(R.id.analytics_tag_view_id_prefix);
                String buttonName = context.getResources().getResourceEntryName(view.getId());
                // Unlike the dialog variant the separator follows the tag id unconditionally, so
                // tag "settings" with name "wifi" gives "settings_wifi", and a tag with an empty
                // name gives "settings_".
                if (!TextUtils.isEmpty(viewId)) {
                    elementIdBuilder.append(viewId);
                    elementIdBuilder.append("_");
                }
                if (!TextUtils.isEmpty(buttonName)) {
                    elementIdBuilder.append(buttonName);
                }
                properties.put("elementId", elementIdBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            addActivityAndFragmentInfo(activity, properties, view);

            String text = null;
            String type = null;
            // Known subclasses are tested in turn; switches and toggles report textOn or textOff
            // matching the new state, and any other CompoundButton reports its canonical class
            // name as type with no content.
            if (view instanceof CheckBox) {
                type = "CheckBox";
                CheckBox checkBox = (CheckBox) view;
                if (!TextUtils.isEmpty(checkBox.getText())) {
                    text = checkBox.getText().toString();
                }
            } else if (view instanceof SwitchCompat) {
                type = "SwitchCompat";
                SwitchCompat switchCompat = (SwitchCompat) view;
                if (isChecked) {
                    if (!TextUtils.isEmpty(switchCompat.getTextOn())) {
                        text = switchCompat.getTextOn().toString();
                    }
                } else {
                    if (!TextUtils.isEmpty(switchCompat.getTextOff())) {
                        text = switchCompat.getTextOff().toString();
                    }
                }
            } else if (view instanceof ToggleButton) {
                type = "ToggleButton";
                ToggleButton toggleButton = (ToggleButton) view;
                if (isChecked) {
                    if (!TextUtils.isEmpty(toggleButton.getTextOn())) {
                        text = toggleButton.getTextOn().toString();
                    }
                } else {
                    if (!TextUtils.isEmpty(toggleButton.getTextOff())) {
                        text = toggleButton.getTextOff().toString();
                    }
                }
            } else if (view instanceof RadioButton) {
                type = "RadioButton";
                RadioButton radioButton = (RadioButton) view;
                if (!TextUtils.isEmpty(radioButton.getText())) {
                    text = radioButton.getText().toString();
                }
            } else {
                type = view.getClass().getCanonicalName();
            }

            if (!TextUtils.isEmpty(text)) {
                properties.put("elementContent", text);
            }

            if (!TextUtils.isEmpty(type)) {
                properties.put("elementType", type);
            }

            properties.put("isChecked", isChecked);

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a click on a dialog list item, such as a multi-choice row; which is used as the
     * adapter position and isCheck is stored as isChecked.
     */
    public static void trackViewOnClick(DialogInterface dialogInterface, int which, boolean isCheck) {
        try {

            Dialog dialog = dialogInterface instanceof Dialog ? (Dialog) dialogInterface : null;
            if (dialog == null) {
                return;
            }
            Context context = dialog.getContext();
            Activity activity = DataPrivate.getActivityFromContext(context);

            if (activity == null) {
                activity = dialog.getOwnerActivity();
            }
            JSONObject properties = new JSONObject();
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            ListView listView = null;
            if (dialog instanceof AlertDialog) {
                listView = ((AlertDialog) dialog).getListView();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                listView = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
            }

            if (listView != null) {
                // Only String items become elementContent; items of other types leave content
                // unset.
                Object object = listView.getAdapter().getItem(which);
                if (object != null && object instanceof String) {
                    properties.put("elementContent", object);
                }
            }
            properties.put("isChecked", isCheck);
            properties.put("elementType", "Dialog");
            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a menu item click; object is used as a Context only when it is one, so an Activity
     * receiver adds elementId and activity info, while any other receiver yields just type and
     * title.
     */
    public static void trackViewOnClick(Object object, MenuItem item) {
        try {
            Context context = object instanceof Context ? (Context) object : null;
            JSONObject properties = new JSONObject();
            properties.put("elementType", "MenuItem");
            properties.put("elementContent", item.getTitle());
            if (context != null) {
                String idString = null;
                // The lookup is caught locally so an item id without a resource entry still
                // produces the event, only without elementId.
                try {
                    idString = context.getResources().getResourceEntryName(item.getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(idString)) {
                    properties.put("elementId", idString);
                }
                // getActionView can be null for plain menu items; the fragment lookup then has no
                // view to work from and falls back to the visible-fragment search.
                addActivityAndFragmentInfo(DataPrivate.getActivityFromContext(context), properties, item.getActionView());
            }
            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the tab name is sent; no activity or fragment information is attached.
     */
    public static void trackTabHost(String tabName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "TabHost");
            properties.put("elementContent", tabName);
            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group clicks reuse the child handler with -1 as the marker for "no child".
     */
    public static void trackExpandableListViewGroupOnClick(ExpandableListView expandableListView, View view, int groupPosition) {
        trackExpandableListViewChildOnClick(expandableListView, view, groupPosition, -1);
    }

    /**
     * Position is "group:child" for child clicks, e.g. group 3 child 1 gives "3:1", and just "3"
     * when childPosition is the -1 marker.
     */
    private static void trackExpandableListViewChildOnClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition) {
        try {
            Context context = expandableListView.getContext();
            if (context == null) {
                return;
            }

            JSONObject properties = new JSONObject();
            Activity activity = DataPrivate.getActivityFromContext(context);
            addActivityAndFragmentInfo(activity, properties, view);
            if (childPosition != -1) {
                properties.put("elementPosition", String.format(Locale.CHINA, "%d:%d", groupPosition, childPosition));
            } else {
                properties.put("elementPosition", String.format(Locale.CHINA, "%d", groupPosition));
            }
            String idString = DataPrivate.getViewId(expandableListView);
            if (!TextUtils.isEmpty(idString)) {
                properties.put("elementId", idString);
            }

            properties.put("elementType", "ExpandableListView");

            String text = null;
            if (view instanceof ViewGroup) {
                try {
                    // Text is gathered from the row's children; the last character of a non-empty
                    // result is dropped, so "ab," becomes "ab".
                    text = DataPrivate.collectViewGroupContent(new StringBuilder(), (ViewGroup) view);
                    if (!TextUtils.isEmpty(text)) {
                        text = text.substring(0, text.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(text)) {
                properties.put("elementContent", text);
            }

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles an AdapterView item click; position is stored as a string here, whereas the
     * RecyclerView handler stores an int.
     */
    public static void trackViewOnClick(AdapterView adapterView, View view, int position) {
        try {
            Context context = adapterView.getContext();

            if (context == null) {
                return;
            }

            JSONObject properties = new JSONObject();

            Activity activity = DataPrivate.getActivityFromContext(context);
            String idString = DataPrivate.getViewId(adapterView);
            if (!TextUtils.isEmpty(idString)) {
                properties.put("elementId", idString);
            }
            addActivityAndFragmentInfo(activity, properties, view);
            properties.put("elementPosition", String.valueOf(position));

            // Spinners report the adapter item at the position, but only when it is a String;
            // other AdapterViews report text taken from the clicked row view.
            if (adapterView instanceof Spinner) {
                properties.put("elementType", "Spinner");
                Object selectedItem = adapterView.getItemAtPosition(position);
                if (selectedItem != null && selectedItem instanceof String) {
                    properties.put("elementContent", selectedItem);
                }
            } else {
                // ExpandableListView is a ListView subclass and so gets "ListView" here; other
                // AdapterView types get no elementType.
                if (adapterView instanceof ListView) {
                    properties.put("elementType", "ListView");
                } else if (adapterView instanceof GridView) {
                    properties.put("elementType", "GridView");
                }
                String text = null;
                if (view instanceof ViewGroup) {
                    try {
                        text = DataPrivate.collectViewGroupContent(new StringBuilder(), (ViewGroup) view);
                        if (!TextUtils.isEmpty(text)) {
                            text = text.substring(0, text.length() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Rows that are not ViewGroups take their content from
                    // DataPrivate.getElementContent directly.
                    text = DataPrivate.getElementContent(view);
                }
                if (!TextUtils.isEmpty(text)) {
                    properties.put("elementContent", text);
                }
            }
            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty event name so elementId is the bare view id.
     */
    public static void trackViewOnClick(View view) {
        trackViewOnClick(view, "");
    }

    public static void trackViewOnClick(View view, String eventName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", DataPrivate.getElementType(view));
            // A non-empty event name prefixes the id: "share" with view id "btn_ok" gives
            // "share_btn_ok".
            if (TextUtils.isEmpty(eventName)) {
                properties.put("elementId", DataPrivate.getViewId(view));
            } else {
                properties.put("elementId", eventName + "_" + DataPrivate.getViewId(view));
            }

            properties.put("elementContent", DataPrivate.getElementContent(view));

            Activity activity = DataPrivate.getActivityFromView(view);
            addActivityAndFragmentInfo(activity, properties, view);

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the checked child of a RadioGroup; both id and content come from the child found by
     * checkedId, while activity and fragment info are resolved from the group itself.
     */
    public static void trackRadioGroupOnClick(RadioGroup radioGroup, int checkedId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "RadioGroup");
            properties.put("elementId", DataPrivate.getChildViewId(radioGroup, checkedId));
            properties.put("elementContent", DataPrivate.getElementContent(radioGroup.findViewById(checkedId)));

            Activity activity = DataPrivate.getActivityFromView(radioGroup);
            addActivityAndFragmentInfo(activity, properties, radioGroup);

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTabLayoutOnClick(TabLayout tabLayout, TabLayout.Tab tab) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "TabLayout");
            // Id is the layout's id plus the tab index, so the third tab of "tabs" gives "tabs_2".
            properties.put("elementId", DataPrivate.getViewId(tabLayout) + "_" + tab.getPosition());
            properties.put("elementContent", tab.getText());

            Activity activity = DataPrivate.getActivityFromView(tabLayout);
            addActivityAndFragmentInfo(activity, properties, tabLayout);

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a RecyclerView item click; a null view returns early, and a non-null itemObject is
     * serialized to JSON through GsonManager as the content.
     */
    public static void trackRecyclerViewItemOnClick(View recyclerView, int position, Object itemObject) {
        try {
            if (recyclerView == null) return;
            JSONObject properties = new JSONObject();
            properties.put("elementType", "RecyclerView");
            properties.put("elementId", DataPrivate.getViewId(recyclerView));
            properties.put("elementPosition", position);

            if (itemObject != null) {
                properties.put("elementContent", GsonManager.getInstance().toJson(itemObject));
            }

            Activity activity = DataPrivate.getActivityFromView(recyclerView);
            addActivityAndFragmentInfo(activity, properties, recyclerView);

            TrackJsonDataUtils.trackEvent(
                    EventType.CLICK.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a SELECT event rather than CLICK. With no selectValue the id is the view id; an
     * Integer is resolved as a child view id, anything else uses toString, so "red" on view
     * "color_dialog" gives "red_color_dialog".
     */
    public static void trackBottomSelectDialogConfirmView(View view, Object selectValue, JSONArray jsonArray) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", "SelectDialog");
            if (selectValue == null) {
                properties.put("elementId", DataPrivate.getViewId(view));
            } else {
                String idString = selectValue instanceof Integer ? DataPrivate.getChildViewId(view, (int) selectValue) : selectValue.toString();
                properties.put("elementId", idString + "_" + DataPrivate.getViewId(view));
            }
            // The selected entries, if any, are stored as the array's JSON text.
            if (jsonArray != null) {
                properties.put("elementContent", jsonArray.toString());
            }
            Activity activity = DataPrivate.getActivityFromView(view);
            addActivityAndFragmentInfo(activity, properties, view);
            TrackJsonDataUtils.trackEvent(
                    EventType.SELECT.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a TEXT_INPUT event carrying the field's type, id and current content.
     */
    public static void trackEditTextInputChanged(View editText) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("elementType", DataPrivate.getElementType(editText));
            properties.put("elementId", DataPrivate.getViewId(editText));
            properties.put("elementContent", DataPrivate.getElementContent(editText));

            Activity activity = DataPrivate.getActivityFromView(editText);
            addActivityAndFragmentInfo(activity, properties, editText);

            TrackJsonDataUtils.trackEvent(
                    EventType.TEXT_INPUT.value,
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enum overloads pass type.name() and a null userStatus, so they reach the same validation as
     * the string form.
     */
    public static void trackPage(Activity activity, PageEventType type) {
        trackPage(activity, type.name(), null);
    }

    public static void trackPage(Activity activity, String type) {
        trackPage(activity, type, null);
    }

    public static void trackPage(Activity activity, PageEventType type, String userStatus) {
        trackPage(activity, type.name(), userStatus);
    }

    /**
     * Only "ON_RESUME" and "ON_PAUSE" are accepted; any other string throws
     * IllegalArgumentException, which the catch below prints, so nothing is sent.
     */
    public static void trackPage(Activity activity, String type, String userStatus) {
        try {
            if ("ON_RESUME".equals(type) || "ON_PAUSE".equals(type)) {
            } else {
                throw new IllegalArgumentException("参数只能为ON_RESUME或者ON_PAUSE");
            }
            JSONObject properties = new JSONObject();
            String activityName = "";
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
                properties.put("activity", activityName);
            }

            if (!TextUtils.isEmpty(userStatus)) {
                properties.put("elementUserStatus", userStatus);
            }
            // The page key is type, a colon and the activity's canonical name, e.g.
            // "ON_RESUME:app.MainActivity"; a null activity gives "ON_RESUME:".
            StringBuilder builder = new StringBuilder();
            builder.append(type).append(":").append(activityName);
            TrackJsonDataUtils.trackPageEvent(
                    EventType.PAGE_TRACK.value,
                    builder.toString(),
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the activity name always, and for a FragmentActivity with fragments also
     * elementFragment: the name DataPrivate resolves from the view is preferred; otherwise the
     * first visible top-level fragment is used, or, if it has child fragments, the last visible
     * child.
     */
    private static void addActivityAndFragmentInfo(Activity activity, JSONObject properties, View view) throws JSONException {
        if (activity instanceof FragmentActivity) {
            properties.put("activity", activity.getClass().getCanonicalName());
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            // An activity with no attached fragments gets only the activity name.
            if (!fragmentList.isEmpty()) {
                String fragmentName = DataPrivate.getFragmentName(view);
                if (!TextUtils.isEmpty(fragmentName)) {
                    properties.put("elementFragment", fragmentName);
                } else {
                    for (Fragment fragment : fragmentList) {
                        if (fragment.isVisible()) {
                            List<Fragment> childList = fragment.getChildFragmentManager().getFragments();
                            if (!childList.isEmpty()) {
                                // Each visible child overwrites the key, so the last visible one
                                // in list order wins; if no child is visible, elementFragment is
                                // left unset.
                                for (Fragment childFragment : childList) {
                                    if (childFragment.isVisible()) {
                                        properties.put("elementFragment", childFragment.getClass().getCanonicalName());
                                    }
                                }
                            } else {
                                properties.put("elementFragment", fragment.getClass().getCanonicalName());
                            }
                            // The search stops at the first visible top-level fragment, whether or
                            // not a child name was written.
                            return;
                        }
                    }
                }
            }
        } else {
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }
        }
    }

    /**
     * Delegates with a null userStatus, so no elementUserStatus is added.
     */
    public static void trackFragmentPage(Activity activity, Fragment fragment, PageEventType type) {
        trackFragmentPage(activity, fragment, type, null);
    }

    public static void trackFragmentPage(Activity activity, Fragment fragment, PageEventType type, String userStatus) {
        try {

            // Compares against the enum constants; a null or other type throws and is caught
            // below, so no page event is sent.
            if (PageEventType.ON_RESUME.equals(type) || PageEventType.ON_PAUSE.equals(type)) {
            } else {
                throw new IllegalArgumentException("参数只能为ON_RESUME或者ON_PAUSE");
            }

            JSONObject properties = new JSONObject();
            if (activity != null) {
                properties.put("activity", activity.getClass().getCanonicalName());
            }

            if (!TextUtils.isEmpty(userStatus)) {
                properties.put("elementUserStatus", userStatus);
            }
            String fragmentCanonicalName = "";
            if (fragment != null) {
                fragmentCanonicalName = fragment.getClass().getCanonicalName();
            }
            StringBuilder builder = new StringBuilder();
            // The key is the type's string form, a colon and the fragment's canonical name; a null
            // fragment leaves only "type:".
            builder.append(type).append(":").append(fragmentCanonicalName);
            TrackJsonDataUtils.trackPageEvent(
                    EventType.PAGE_TRACK.value,
                    builder.toString(),
                    properties
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

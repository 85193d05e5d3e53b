package com.lanvano.credmex.kyc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user registered and brought to a KYC step through the backend's API (as from another device), logged in through
 * the app's login screen; the phone's contacts and call log; taps and picks as a user makes them.
 */
abstract class KycStepSupport extends AppTestCase {
    static int next = 1;
    String mobile;

    /** A call whose JSON goes in the "data" field, as the app sends it. */
    void apiData(String path, String json) throws Exception {
        api(path, "{\"data\":" + new Gson().toJson(json) + "}");
    }

    /** Registers a new user (the captcha and SMS codes read in the back office) and logs in on the login screen. */
    void newUser() throws Exception {
        mobile = "55" + (31000000 + next++ * 1013);
        register(mobile);
        UserLoginActivity login = loginScreen(mobile);
        tap(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
    }

    /** The user as the backend stores it. */
    JsonObject stored() {
        try {
            return JsonParser.parseString(backOffice("user?mobileNumber=" + mobile)).getAsJsonObject().getAsJsonObject("body");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ID step. */
    void kycDone() throws Exception {
        apiData("auth/submitKyc", "{\"idFrontImage\":\"" + uploadImage() + "\",\"idBackImage\":\"" + uploadImage()
                + "\",\"livingImageList\":[\"" + uploadImage() + "\"],\"givenName\":\"Juan\",\"fatherLastName\":\"Gómez\",\"sex\":\"男\",\"idNo\":\"GOPJ900115HDFRRN09\",\"birthday\":\"15/01/1990\"}");
    }

    /** The personal-information step. */
    void personalDone() throws Exception {
        apiData("auth/uploadPersonalInformation", "{\"marryStatus\":\"SINGLE\",\"education\":\"BACHELOR\",\"numberOfChildren\":\"0\",\"postCode\":\"03100\","
                + "\"state\":\"Ciudad de México\",\"district\":\"Benito Juárez\",\"street\":\"Del Valle Centro\",\"detailAddress\":\"Insurgentes Sur 1000\"}");
    }

    /** The contacts step: the two main contacts. */
    void contactsDone() throws Exception {
        apiData("auth/uploadContactInfo", "{\"immediateContact\":{\"name\":\"Ana López\",\"mobilePhoneNo\":\"5512345678\",\"relationship\":\"PARENTS\"},"
                + "\"secondImmediateContact\":{\"name\":\"Beto Ruiz\",\"mobilePhoneNo\":\"5587654321\",\"relationship\":\"FRIEND\"}}");
    }

    /** The work, extra data and bank account steps. */
    void workExtraAndCardDone() throws Exception {
        apiData("auth/uploadEmploymentInfo", "{\"jobType\":\"STUDENT\",\"monthlyIncomeRange\":\"ABOVE_20000\",\"loanInfoIncomeSource\":\"FAMILY\"}");
        api("auth/finishSpiderInfo", "{}");
        api("bank/addBankAccount", "{\"bankAccountType\":\"DEBIT_CARD\",\"cardNumber\":\"4111111111111111\",\"bankCode\":\"002\"}");
        api("bank/uploadBindCardInfo", "{}");
    }

    /** Home's "apply" card and its confirm dialog: the screen the step flow opens. */
    Intent stepFromHome() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null);
        tap(main.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        return started[0];
    }

    /** A tap as a user makes it: on a shown, enabled view, not within the app's fast-click window (500 ms of wall time). */
    static void tap(View v) throws Exception {
        Field last = BaseUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        assertTrue(v.isEnabled() && v.isShown());
        assertTrue(v.performClick());
        idle();
    }

    /** The user's answer in the system's permission dialog that the screen opened. */
    static void answerPermissions(Activity a, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        Intent dialog = nextStarted(a);
        assertTrue(dialog == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction()));
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The choice of extra emergency contacts that opens once the phone book and call log are read. */
    static Dialog contactChoice() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_sub_contacts) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Turns the wheels of the picker that opens to these rows and confirms. */
    static void pick(int... rows) throws Exception {
        List<View> all = new ArrayList<>();
        waitFor(() -> {
            all.clear();
            if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) return false;
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
            return all.stream().anyMatch(v -> v instanceof NumberPicker);
        });
        int wheel = 0;
        for (View v : all) if (v instanceof NumberPicker && wheel < rows.length) ((NumberPicker) v).setValue(rows[wheel++]);
        for (View v : all) if (v instanceof TextView && "Confirmar".contentEquals(((TextView) v).getText())) tap(v);
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The app's last message on the screen: its snackbar, else a toast. */
    static String message(Activity a) {
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        String text = ShadowToast.getTextOfLatestToast();
        for (View v : all) if (v.getId() == R.id.snackbar_text) text = ((TextView) v).getText().toString();
        return text;
    }

    /** A row of a list as laid out on the screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The phone's contacts and call log: rows inserted through the ContentResolver, read back as the readers query them. */
    public static class PhoneData extends ContentProvider {
        final Map<String, List<ContentValues>> tables = new HashMap<>();

        static String table(Uri u) { return u.getAuthority() + u.getPath().replaceAll("/\\d+$", ""); }

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(table(uri), k -> new ArrayList<>());
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /** All rows of the table, or the one a row URI names; the asked columns. */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            List<ContentValues> rows = tables.getOrDefault(table(uri), new ArrayList<>());
            String id = uri.getLastPathSegment();
            for (int i = 0; i < rows.size(); i++) {
                if (id.matches("\\d+") && Integer.parseInt(id) != i + 1) continue;
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) row[k] = rows.get(i).get(projection[k]);
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void phoneData() {
        PhoneData store = Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, store);
    }

    static Uri contact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        return app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    static void call(String number, int times) {
        for (int i = 0; i < times; i++) {
            ContentValues v = new ContentValues();
            v.put(CallLog.Calls.NUMBER, number);
            v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            v.put(CallLog.Calls.DATE, 1_700_000_000_000L + i * 60_000L);
            v.put(CallLog.Calls.DURATION, 30 + i);
            app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        }
    }
}

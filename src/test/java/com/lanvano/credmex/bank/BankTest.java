package com.lanvano.credmex.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.credmex.AppTestCase;
import com.lanvano.credmex.R;
import com.lanvano.credmex.activity.BindNewBankcardActivity;
import com.lanvano.credmex.activity.MainActivity;
import com.lanvano.credmex.activity.PersonalCenterActivity;
import com.lanvano.credmex.activity.RepayBankCardListActivity;
import com.lanvano.credmex.activity.SearchBankActivity;
import com.lanvano.credmex.authentication.activity.BindBankCardActivity;
import com.lanvano.credmex.authentication.activity.FakeLoanConfirmActivity;
import com.lanvano.credmex.authentication.activity.UpdateUserIntentAmountActivity;
import com.lanvano.credmex.widght.pincodeInput.CaptchaDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank account in KYC, the loan confirmation, binding a new card with an SMS check, the repayment bank cards. */
public class BankTest extends AppTestCase {
    static final String CURP = "GOMA900115MDFRRN09", CARD = "4111111111111111", BBVA_CLABE = "012180012345678909";
    private static int users;
    private static long lastClick;

    /** A registered user who sent every step but the bank account (and that too with a card), logged in in the app. */
    private String user(String income, String card) throws Exception {
        String mobile = "55" + (20000000 + ++users);
        register(mobile);
        sendSteps(income, card);
        // the app's own client logs in, so its cookie jar holds the session
        boolean[] in = {false};
        open(PersonalCenterActivity.class, null).apiHelper.create().login(mobile, "secreto1", "test").subscribe(r -> in[0] = true);
        waitFor(() -> in[0]);
        return mobile;
    }

    private static JsonObject state(String mobile) throws Exception {
        return JsonParser.parseString(backOffice("user?mobileNumber=" + mobile)).getAsJsonObject().getAsJsonObject("body");
    }

    /** Clicks once the app's double-tap guard (500 ms of the wall clock) has passed. */
    private static void click(View v) throws InterruptedException {
        idle();
        Thread.sleep(Math.max(0, lastClick + 510 - System.currentTimeMillis()));
        lastClick = System.currentTimeMillis();
        assertTrue(v.performClick());
        idle();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    private static TextView text(Activity a, int id) { return a.findViewById(id); }

    /** Types a CLABE once the screen has the banks' CLABE prefixes, which it asks for as it opens. */
    private static void typeClabe(Activity bind, String clabe) throws InterruptedException {
        waitFor(() -> {
            text(bind, R.id.et_clabe_number).setText(clabe);
            return text(bind, R.id.tv_bank_name).length() > 0;
        });
    }

    /** A message the app shows: a snackbar on the screen or a toast. */
    private static boolean says(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null || text.equals(ShadowToast.getTextOfLatestToast()) || shown.contains(text);
    }

    /**
     * The messages of the card list, kept as they appear: other threads' sleeps move the shared clock on, so a
     * message may come and go within one wait.
     */
    private static final List<String> shown = new ArrayList<>();

    private static void keepMessages(Activity a) {
        shown.clear();
        ((ViewGroup) a.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView message = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (message != null) shown.add(message.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /** A view showing the text in the dialog on top, once it is there. */
    private static View dialogView(String text) throws InterruptedException {
        View[] v = new View[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (v[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    /** Chooses an option of the picker dialog that is showing. */
    private static void pick(int option) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(option);
        click(dialogView("Confirmar"));
    }

    private static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Home's apply button and the auth dialog's button: the auth flow opens the first pending step. */
    private Intent applyFromHome(Class<?> step) throws Exception {
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.btn_apply) != null && main.findViewById(R.id.btn_apply).isShown());
        click(main.findViewById(R.id.btn_apply));
        click(dialogView("Completar ahora"));
        return started(main, step);
    }

    /** The bank search opened from the bank row; the typed name's first match is picked and handed back. */
    private static void chooseBank(Activity bind, String query, String bank) throws Exception {
        click(bind.findViewById(R.id.ll_bank_name));
        Intent i = started(bind, SearchBankActivity.class);
        SearchBankActivity search = open(SearchBankActivity.class, i);
        ((TextView) search.findViewById(R.id.et_search_bank)).setText(query);
        RecyclerView results = search.findViewById(R.id.rl_search_banks);
        idle();
        assertTrue(results.isShown());
        click(results.findContainingItemView(find(results, bank)));
        assertTrue(search.isFinishing());
        shadowOf(bind).receiveResult(i, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    @Test
    public void bankAccountInKyc() throws Exception {
        String mobile = user("ABOVE_20000", null);
        BindBankCardActivity bind = open(BindBankCardActivity.class, applyFromHome(BindBankCardActivity.class));
        click(bind.findViewById(R.id.tv_bank_type));
        pick(1);
        assertEquals("Tarjeta de débito", text(bind, R.id.tv_bank_type).getText().toString());
        assertTrue(bind.findViewById(R.id.et_debit_card_number).isShown());
        text(bind, R.id.et_debit_card_number).setText(CARD);
        assertFalse(bind.findViewById(R.id.btn_continue).isEnabled());

        chooseBank(bind, "banor", "Banorte");
        assertEquals("Banorte", text(bind, R.id.tv_bank_name).getText().toString());
        assertTrue(bind.findViewById(R.id.btn_continue).isEnabled());
        click(bind.findViewById(R.id.btn_continue));
        dialogView("Número de tarjeta de débito");
        dialogView("Banorte");
        dialogView(CARD);
        click(dialogView("Confirmar"));

        // the card was the last step: the application goes in and home comes back
        started(bind, MainActivity.class);
        JsonObject u = state(mobile);
        JsonObject card = u.getAsJsonArray("cards").get(0).getAsJsonObject();
        assertEquals(CARD, card.get("number").getAsString());
        assertEquals("072", card.get("bankCode").getAsString());
        assertEquals("DEBIT_CARD", card.get("type").getAsString());
        assertTrue(u.get("cardStepDone").getAsBoolean());
        assertEquals("IN_REVIEW", u.getAsJsonObject("app").get("status").getAsString());
    }

    @Test
    public void clabeNamesItsBankAndTheServerChecksIt() throws Exception {
        String mobile = user("ABOVE_20000", null);
        BindBankCardActivity bind = open(BindBankCardActivity.class, applyFromHome(BindBankCardActivity.class));
        typeClabe(bind, BBVA_CLABE);
        assertEquals("BBVA México", text(bind, R.id.tv_bank_name).getText().toString());
        assertTrue(bind.findViewById(R.id.btn_continue).isEnabled());
        text(bind, R.id.et_clabe_number).setText(BBVA_CLABE.substring(0, 17));
        assertFalse(bind.findViewById(R.id.btn_continue).isEnabled());
        text(bind, R.id.et_clabe_number).setText(BBVA_CLABE);

        // "Modificar" closes the confirmation without sending
        click(bind.findViewById(R.id.btn_continue));
        dialogView("CLABE interbancaria");
        click(dialogView("Modificar"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // another bank than the CLABE's: the server refuses with its message, nothing is stored
        chooseBank(bind, "santan", "Santander");
        click(bind.findViewById(R.id.btn_continue));
        click(dialogView("Confirmar"));
        waitFor(() -> says(bind, "La CLABE no corresponde al banco elegido"));
        assertEquals(0, state(mobile).getAsJsonArray("cards").size());
        assertNull(nextStarted(bind));
    }

    @Test
    public void loanConfirmedThenApplied() throws Exception {
        backOffice("orderPageAfterAuth?on=true");
        try {
            String mobile = user("BELOW_5000", CARD);
            FakeLoanConfirmActivity confirm = open(FakeLoanConfirmActivity.class, applyFromHome(FakeLoanConfirmActivity.class));
            waitFor(() -> text(confirm, R.id.tv_bank_name).getText().length() > 0);
            assertEquals("1,000", text(confirm, R.id.tv_available_amount).getText().toString());
            assertEquals("Banamex", text(confirm, R.id.tv_bank_name).getText().toString());
            assertEquals("Cuenta bancaria: ****1111", text(confirm, R.id.tv_bankcard).getText().toString());
            assertTrue(text(confirm, R.id.tv_repayment_amount_value).getText().toString().startsWith("$1,0"));
            click(confirm.findViewById(R.id.btn_apply));
            started(confirm, MainActivity.class);
            JsonObject app = state(mobile).getAsJsonObject("app");
            assertEquals("IN_REVIEW", app.get("status").getAsString());
            assertEquals(1000, app.get("amount").getAsInt());
        } finally {
            backOffice("orderPageAfterAuth?on=false");
        }
    }

    @Test
    public void severalAmountsAreChosenBeforeApplying() throws Exception {
        backOffice("orderPageAfterAuth?on=true");
        try {
            String mobile = user("5000_10000", CARD);
            UpdateUserIntentAmountActivity amounts = open(UpdateUserIntentAmountActivity.class, applyFromHome(UpdateUserIntentAmountActivity.class));
            waitFor(() -> "Banamex".equals(text(amounts, R.id.tv_bank_name).getText().toString()));
            RecyclerView single = amounts.findViewById(R.id.rv_single_select);
            assertFalse(single.isShown());

            // cancelling the dialog keeps all amounts; confirming it lets the user pick one
            click(amounts.findViewById(R.id.select_single_choice_button));
            click(dialogView("Cancelar"));
            assertFalse(single.isShown());
            click(amounts.findViewById(R.id.select_single_choice_button));
            click(dialogView("Confirmar"));
            assertTrue(single.isShown());
            click(single.findContainingItemView(find(single, "$3,000")).findViewById(R.id.iv_select_button));
            click(amounts.findViewById(R.id.btn_apply));
            started(amounts, MainActivity.class);
            JsonObject u = state(mobile);
            assertEquals("[\"3000\"]", u.get("intentAmounts").toString());
            assertEquals(3000, u.getAsJsonObject("app").get("amount").getAsInt());
        } finally {
            backOffice("orderPageAfterAuth?on=false");
        }
    }

    /** The add button of the card list opens a new card's screen; the name on the account comes from the server. */
    private static BindNewBankcardActivity newCard(RepayBankCardListActivity list) throws Exception {
        Toolbar bar = list.findViewById(R.id.tb_toolbar);
        assertTrue(bar.getMenu().performIdentifierAction(R.id.it_icon, 0));
        BindNewBankcardActivity bind = open(BindNewBankcardActivity.class, started(list, BindNewBankcardActivity.class));
        waitFor(() -> "Ana Gómez".equals(text(bind, R.id.tv_id_card_name).getText().toString()));
        return bind;
    }

    /** Asks for the SMS code: the captcha dialog opens with a picture, and its code (or a wrong one) is typed in. */
    private static Dialog typeCaptcha(Activity bind, boolean right) throws Exception {
        click(bind.findViewById(R.id.rtcdb_get_verification_code));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ImageView picture = captcha.findViewById(R.id.iv_graph_captcha);
        waitFor(() -> picture.getDrawable() != null);
        String code = code();
        for (char c : (right ? code : code.equals("AAAA") ? "BBBB" : "AAAA").toCharArray()) ((TextView) captcha.findViewById(R.id.input)).append(String.valueOf(c));
        return captcha;
    }

    private static String code() {
        try {
            return backOfficeBody("captchaCode");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The repayment card list, from the personal centre. */
    private static RepayBankCardListActivity cardList() throws Exception {
        PersonalCenterActivity center = open(PersonalCenterActivity.class, null);
        click(center.findViewById(R.id.tv_bank));
        RepayBankCardListActivity list = open(RepayBankCardListActivity.class, started(center, RepayBankCardListActivity.class));
        keepMessages(list);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_repay_bank_list)).getChildCount() > 0);
        return list;
    }

    @Test
    public void newCardWithSmsCode() throws Exception {
        String mobile = user("ABOVE_20000", CARD);
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.userSession.getUser().isAuthFinished);
        RepayBankCardListActivity list = cardList();
        BindNewBankcardActivity bind = newCard(list);
        text(bind, R.id.iet_curp_number).setText(CURP);
        typeClabe(bind, BBVA_CLABE);
        assertEquals("BBVA México", text(bind, R.id.tv_bank_name).getText().toString());
        Dialog captcha = typeCaptcha(bind, true);
        waitFor(() -> !captcha.isShowing());
        TextView code = text(bind, R.id.civ_verification_code);
        code.setText(backOfficeBody("smsCode?mobileNumber=" + mobile + "&purpose=BANK"));
        assertTrue(bind.findViewById(R.id.btn_continue).isEnabled());
        click(bind.findViewById(R.id.btn_continue));
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        shadowOf(list).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(() -> says(list, "Agregada con éxito"));
        RecyclerView rows = list.findViewById(R.id.rv_repay_bank_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertNotNull(find(rows, "BBVA México"));
        assertNotNull(find(rows, "Cuenta bancaria: ****8909"));
        assertEquals(BBVA_CLABE, state(mobile).getAsJsonArray("cards").get(1).getAsJsonObject().get("number").getAsString());
    }

    @Test
    public void wrongCaptchaAndWrongSmsCodeGetTheServersMessages() throws Exception {
        String mobile = user("ABOVE_20000", CARD);
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.userSession.getUser().isAuthFinished);
        BindNewBankcardActivity bind = newCard(cardList());
        text(bind, R.id.iet_curp_number).setText(CURP);
        text(bind, R.id.civ_verification_code).setText("123456");
        // a CLABE whose check digit is wrong keeps Continue off
        typeClabe(bind, BBVA_CLABE.substring(0, 17) + "0");
        assertFalse(bind.findViewById(R.id.btn_continue).isEnabled());
        text(bind, R.id.et_clabe_number).setText(BBVA_CLABE);
        assertTrue(bind.findViewById(R.id.btn_continue).isEnabled());

        Dialog captcha = typeCaptcha(bind, false);
        String[] shown = {code()};
        waitFor(() -> "El código de la imagen es incorrecto".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(captcha.isShowing());
        assertEquals("", ((TextView) captcha.findViewById(R.id.input)).getText().toString());
        // a new picture comes: its code sends the SMS
        waitFor(() -> !shown[0].equals(shown[0] = code()));
        for (char c : shown[0].toCharArray()) ((TextView) captcha.findViewById(R.id.input)).append(String.valueOf(c));
        waitFor(() -> !captcha.isShowing());
        String sms = backOfficeBody("smsCode?mobileNumber=" + mobile + "&purpose=BANK");
        text(bind, R.id.civ_verification_code).setText(sms.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.btn_continue));
        waitFor(() -> says(bind, "El código de verificación es incorrecto o expiró"));
        assertFalse(bind.isFinishing());
        assertEquals(1, state(mobile).getAsJsonArray("cards").size());
    }

    @Test
    public void cardsListedOneDeletedButNotTheLast() throws Exception {
        String mobile = user("ABOVE_20000", CARD);
        api("bank/addBankAccount", "{\"bankAccountType\":\"CLABE\",\"cardNumber\":\"" + BBVA_CLABE + "\",\"bankCode\":\"012\"}");
        RepayBankCardListActivity list = cardList();
        RecyclerView rows = list.findViewById(R.id.rv_repay_bank_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertNotNull(find(rows, "Banamex"));
        assertNotNull(find(rows, "Cuenta bancaria: ****1111"));
        click(rows.findContainingItemView(find(rows, "BBVA México")));
        dialogView("¿Deseas eliminar esta cuenta bancaria?");
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(dialogView("Sí"));
        waitFor(() -> says(list, "Eliminada con éxito"));
        assertFalse(confirm.isShowing());
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(1, state(mobile).getAsJsonArray("cards").size());

        click(rows.getChildAt(0));
        waitFor(() -> says(list, "No puedes eliminar tu única cuenta bancaria"));
        assertFalse(confirm.isShowing());
        assertEquals(CARD, state(mobile).getAsJsonArray("cards").get(0).getAsJsonObject().get("number").getAsString());
    }
}

/*
 * Drives the quick-pay, own-bill and cable payment screens under Robolectric, from a customer
 * search or the logged-in account through plan choice and amount checks to the gateway result and
 * the status screen. The static helpers wrap view lookups and taps, and each tap idles the main
 * looper so posted work runs before the next assertion. payThroughGateway builds the
 * PaymentActivity the screen started and feeds its result back, and status checks the extras
 * handed to PaymentStatusActivity before opening it. Customer data is shared across tests, so the
 * edit test writes the old phone and email back at its end.
 */
package com.belsalin.akcbrc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.TestSupport;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.CustomerInfoBean;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.utils.Constant;
import com.test.pg.secure.pgsdkv4.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Pay own bill, quick pay, pay for cable and the payment status, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * The application context, used to write the login preferences that the own-bill screen reads.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
    }

    private static String text(Activity a, int id) {
        // Works for EditText too, since it is a TextView, so the amount field is read the same
        // way.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the text without idling the looper; the click that follows does that.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main thread, so the caller's next assertion sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the search field, taps search and waits for the customer or the no-user text. */
    private static void search(Activity a, String s) throws Exception {
        type(a, R.id.quickPaySearch, s);
        click(a, R.id.custSearch);
        // Either view ends the wait, so one helper serves both a found and an unknown customer.
        TestSupport.waitFor(() -> shown(a, R.id.customerlayout1) || shown(a, R.id.txtNoUser));
    }

    /** Taps the plan in the list that the screen's plan picker shows. */
    private static void pick(int position) {
        // Reads the list of whatever dialog was shown last, so the plan picker must be the newest
        // dialog.
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Passes the position as the row id as well, with no row view.
        list.performItemClick(null, position, position);
    }

    private static void pickPlan(Activity a, int position) {
        click(a, R.id.txtSelectPlan);
        // Opens the picker first; pick alone is used where the caller relies on the list already
        // being the latest dialog.
        pick(position);
    }

    /** Opens an edit dialog, types into it and taps its update button; returns the dialog. */
    private static Dialog edit(Activity a, int icon, int field, int update, String value) {
        click(a, icon);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(value);
        // The dialog is returned so callers can check it stays open after a refused value.
        d.findViewById(update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private static String error(Activity a) {
        // Reads the inline error that the pay check sets on the amount field.
        return ((EditText) a.findViewById(R.id.amounttobepaid)).getError().toString();
    }

    private static String snackbar(Activity a) {
        // Idles first so a snackbar posted by the last tap is attached before it is looked up;
        // null means none is showing.
        shadowOf(Looper.getMainLooper()).idle();
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Taps pay, runs the gateway stand-in on the order, hands its answer back; returns the next screen opened. */
    private static Intent payThroughGateway(Activity a, int pay) {
        click(a, pay);
        // The payment screen must have started the gateway for a result, or this assertion fails.
        ShadowActivity.IntentForResult order = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), order.intent.getComponent().getClassName());
        // setup runs the gateway's lifecycle, during which it sets its result code and intent.
        ShadowActivity gateway = shadowOf(Robolectric.buildActivity(PaymentActivity.class, order.intent).setup().get());
        // Delivers that result to the paying screen's onActivityResult, as the gateway closing
        // would.
        shadowOf(a).receiveResult(order.intent, gateway.getResultCode(), gateway.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the paying screen started nothing after the result.
        return shadowOf(a).getNextStartedActivity();
    }

    private static PaymentStatusActivity status(Intent toStatus, String code, String account, String paid) {
        assertEquals(PaymentStatusActivity.class.getName(), toStatus.getComponent().getClassName());
        PaymentResponse pr = (PaymentResponse) toStatus.getSerializableExtra(Constant.PAYMENT);
        // Compares as "code|amount", for example "0|120" for a paid answer and "1000|285.0" for an
        // unpaid one.
        assertEquals(code, pr.getResponse_code() + "|" + pr.getAmount());
        assertEquals(account, ((CustomerInfo) toStatus.getSerializableExtra(Constant.ACCOUNT_INNO)).getAccountNo());
        assertEquals(paid, toStatus.getStringExtra(Constant.PAID_AMOUNT));
        return Robolectric.buildActivity(PaymentStatusActivity.class, toStatus).setup().get();
    }

    private static String outstanding(String account) throws Exception {
        QuickPayActivity a = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        search(a, account);
        return text(a, R.id.txtoutstanding).replace("\u20B9 ", "");
    }

    @Test
    public void quickPayFromHomePicksAPlanPaysAndTheStatusMakesAReceiptAndSms() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.quickPay);
        // Builds the quick-pay screen from the intent the home screen's button started.
        QuickPayActivity a = Robolectric.buildActivity(QuickPayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        search(a, "20101");
        assertEquals("20101|Asha Verma|9876500001|asha.verma@example.com|Cable Service Point", String.join("|",
                text(a, R.id.txtaccountno), text(a, R.id.txtcustomer), text(a, R.id.txtphone), text(a, R.id.txtemail), text(a, R.id.txtoperator)));
        String before = text(a, R.id.txtoutstanding).replace("\u20B9 ", "");
        // The amount field is prefilled with the outstanding figure without the rupee sign.
        assertEquals(before, text(a, R.id.amounttobepaid));

        pickPlan(a, 0);
        // Plan 0 adds 250 to the outstanding and locks the field; for an outstanding of "300" the
        // field reads "550.0", the double's string form.
        assertEquals("" + (Double.parseDouble(before) + 250), text(a, R.id.amounttobepaid));
        assertFalse(a.findViewById(R.id.amounttobepaid).isEnabled());
        // Plan 6 clears and unlocks the field, so any amount can be typed.
        pickPlan(a, 6);
        assertEquals("", text(a, R.id.amounttobepaid));
        assertTrue(a.findViewById(R.id.amounttobepaid).isEnabled());
        type(a, R.id.amounttobepaid, "120");

        // The outbox size is noted first so only a message from this payment is counted.
        int sent = TestSupport.server.outbox().size();
        // Only this test calls answerNextPaid before paying, and only it expects code 0 and the
        // success view; the others expect 1000 and the fail view.
        PaymentActivity.answerNextPaid();
        PaymentStatusActivity s = status(payThroughGateway(a, R.id.btnpay), "0|120", "20101", "120");
        // The quick-pay screen finishes once it hands over to the status screen.
        assertTrue(a.isFinishing());
        assertTrue(shown(s, R.id.success));
        assertFalse(shown(s, R.id.fail));
        assertEquals("\u20B9 120|Acc Name : Asha Verma|Acc No. : 20101",
                text(s, R.id.yesrs) + "|" + text(s, R.id.yesname) + "|" + text(s, R.id.yesaccount));

        // Waits for exactly one new outbox entry, the SMS for this payment.
        TestSupport.waitFor(() -> TestSupport.server.outbox().size() == sent + 1);
        List<Map<String, String>> outbox = TestSupport.server.outbox();
        String msg = outbox.get(outbox.size() - 1).get("msg");
        assertTrue(msg, msg.contains("Account No: 20101, Paid Amount: 120"));
        // BigDecimal keeps the larger scale, so "500" minus "120.00" gives "380.00", matching a
        // two-decimal outstanding text.
        String left = new BigDecimal(before).subtract(new BigDecimal("120.00")).toPlainString();
        // The balance is written asynchronously, so this polls up to 50 times, 50 ms apart (about
        // 2.5 s), before the final check.
        for (int i = 0; i < 50 && !left.equals(outstanding("20101")); i++) {
            Thread.sleep(50);
        }
        assertEquals(left, outstanding("20101"));

        // Advances the looper clock by 7 seconds; the status screen must open home and finish
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void quickPayFindsByPhoneAndRefusesNoCustomerBadAmountsAndMissingEmail() throws Exception {
        QuickPayActivity a = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        // An unknown phone shows the no-user text and keeps the customer layout hidden.
        search(a, "1111111111");
        assertEquals("No customer found", text(a, R.id.txtNoUser));
        assertFalse(shown(a, R.id.customerlayout1));

        search(a, "9876500002");
        // This account has no email, so the email view is empty.
        assertEquals("20102|Rahul Mehta|", text(a, R.id.txtaccountno) + "|" + text(a, R.id.txtcustomer) + "|" + text(a, R.id.txtemail));
        type(a, R.id.amounttobepaid, "");
        click(a, R.id.btnpay);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        // Both "49" and "." are refused with the inline error, so 49 is below the minimum and a
        // lone dot is not taken as an amount.
        for (String amount : new String[]{"49", "."}) {
            type(a, R.id.amounttobepaid, amount);
            click(a, R.id.btnpay);
            assertEquals("Amount should greater than 49 rs", error(a));
        }
        // A valid amount passes, but the missing email still blocks payment, so no gateway is
        // started.
        type(a, R.id.amounttobepaid, "100");
        click(a, R.id.btnpay);
        assertEquals("Please enter email before paying the bill", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void quickPayEditsPhoneAndEmailOnTheServerAndRefusesBadOnes() throws Exception {
        QuickPayActivity a = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        search(a, "20103");
        String phone = text(a, R.id.txtphone);
        String email = text(a, R.id.txtemail);

        // A five-digit number is refused and the dialog stays open.
        Dialog d = edit(a, R.id.txtedit, R.id.editmobile, R.id.updatephone, "98765");
        assertEquals("Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        // A valid number closes the dialog and is saved, as searching by it then finds the same
        // account.
        d = edit(a, R.id.txtedit, R.id.editmobile, R.id.updatephone, "9123400003");
        assertFalse(d.isShowing());
        TestSupport.waitFor(() -> text(a, R.id.txtphone).equals("9123400003"));
        search(a, "9123400003");
        assertEquals("20103", text(a, R.id.txtaccountno));

        // An address with nothing after the @ is refused and the dialog stays open.
        d = edit(a, R.id.txteditemail, R.id.editemail, R.id.updateemail, "priya@");
        assertEquals("Enter Valid Email ID", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.cancel).performClick();
        edit(a, R.id.txteditemail, R.id.editemail, R.id.updateemail, "priya.new@example.com");
        TestSupport.waitFor(() -> text(a, R.id.txtemail).equals("priya.new@example.com"));
        search(a, "20103");
        assertEquals("9123400003|priya.new@example.com", text(a, R.id.txtphone) + "|" + text(a, R.id.txtemail));

        // put the shared data back for the other tests
        edit(a, R.id.txtedit, R.id.editmobile, R.id.updatephone, phone);
        // Each restore waits for the screen to show the old value before the test ends, so later
        // tests read unchanged data.
        TestSupport.waitFor(() -> text(a, R.id.txtphone).equals(phone));
        edit(a, R.id.txteditemail, R.id.editemail, R.id.updateemail, email);
        TestSupport.waitFor(() -> text(a, R.id.txtemail).equals(email));
    }

    @Test
    public void payOwnBillLoadsTheLoggedInAccountAndAnUnpaidAnswerShowsTheFailView() throws Exception {
        // Marks a user as logged in with this account; the own-bill screen loads it without a
        // search.
        SavePreferanceData.saveLogin(ctx, true);
        SavePreferanceData.contactorId(ctx, "1");
        SavePreferanceData.userAcc(ctx, "20102");
        BillPaymentActivityActivity noEmail = Robolectric.buildActivity(BillPaymentActivityActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(noEmail, R.id.customerlayout1));
        click(noEmail, R.id.btnpay);
        // This screen reports the missing email with a snackbar built from a string resource, not
        // a toast.
        assertEquals(ctx.getString(R.string.enter_email_before_paying_bill), snackbar(noEmail));

        SavePreferanceData.userAcc(ctx, "20101");
        // The controller is kept to drive the pause and resume below.
        ActivityController<BillPaymentActivityActivity> screen = Robolectric.buildActivity(BillPaymentActivityActivity.class).setup();
        BillPaymentActivityActivity a = screen.get();
        TestSupport.waitFor(() -> shown(a, R.id.customerlayout1));
        assertEquals("20101|Asha Verma", text(a, R.id.txtaccountno) + "|" + text(a, R.id.txtcustomer));
        // The outstanding text is the rupee prefix plus the prefilled amount.
        assertEquals(text(a, R.id.txtoutstanding), "\u20B9 " + text(a, R.id.amounttobepaid));
        type(a, R.id.amounttobepaid, ".");
        click(a, R.id.btnpay);
        assertEquals("Amount should greater than 49 rs", error(a));
        pickPlan(a, 1);
        assertEquals("285.0", text(a, R.id.amounttobepaid));
        screen.pause().stop().restart().start().resume(); // the user leaves the app briefly and comes back
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the account is loaded again
        // The chosen plan amount survives the reload on resume.
        assertEquals("285.0", text(a, R.id.amounttobepaid));

        int sent = TestSupport.server.outbox().size();
        PaymentStatusActivity s = status(payThroughGateway(a, R.id.btnpay), "1000|285.0", "20101", "285.0");
        assertTrue(shown(s, R.id.fail));
        assertFalse(shown(s, R.id.success));
        assertEquals("\u20B9 285.0|Acc Name : Asha Verma|Acc No. : 20101",
                text(s, R.id.nors) + "|" + text(s, R.id.noname) + "|" + text(s, R.id.noaccount));
        // Waits and idles, then checks no SMS was added for the unpaid answer.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, TestSupport.server.outbox().size());
    }

    @Test
    public void payForCableSearchesPicksAPlanAndPaysOnChoosePayment() throws Exception {
        ForCableActivity a = Robolectric.buildActivity(ForCableActivity.class).setup().get();
        search(a, "20104");
        assertEquals("20104|Vikram Patel", text(a, R.id.txtaccountno) + "|" + text(a, R.id.txtcustomer));

        Dialog d = edit(a, R.id.txteditemail, R.id.editemail, R.id.updateemail, "vikram");
        // This screen refuses a bad email with a snackbar, where quick pay shows a toast.
        assertEquals("Enter Valid Email ID", snackbar(a));
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());

        click(a, R.id.btnpay);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        type(a, R.id.amounttobepaid, ".");
        click(a, R.id.btnpay);
        assertEquals("Amount should greater than 49 rs", error(a));
        pick(2);
        // Plan 2 gives 350.0 on this screen.
        assertEquals("350.0", text(a, R.id.amounttobepaid));
        // Pay here opens ChoosePaymentActivity with the amount and the customer bean rather than
        // the gateway.
        click(a, R.id.btnpay);
        Intent toChoose = shadowOf(a).getNextStartedActivity();
        assertEquals("350.0", toChoose.getStringExtra(Constant.AMOUNT));
        assertEquals("20104", ((CustomerInfoBean) toChoose.getSerializableExtra(Constant.CUSTOMERBEAN)).getCustomerInfoList().get(0).getAccountNo());

        ChoosePaymentActivity c = Robolectric.buildActivity(ChoosePaymentActivity.class, toChoose).setup().get();
        assertEquals("Vikram Patel|20104|\u20B9 350.0",
                text(c, R.id.txtcustomer) + "|" + text(c, R.id.txtaccountno) + "|" + text(c, R.id.txtamount));
        click(c, R.id.btnPayOnline);
        Intent order = shadowOf(c).getNextStartedActivityForResult().intent;
        // A cancelled gateway result shows the failure toast and leaves the screen open for
        // another try.
        shadowOf(c).receiveResult(order, Activity.RESULT_CANCELED, null);
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        PaymentStatusActivity s = status(payThroughGateway(c, R.id.btnPayOnline), "1000|350.0", "20104", "350.0");
        // A delivered gateway answer finishes the choose-payment screen and opens the status
        // screen.
        assertTrue(c.isFinishing());
        assertTrue(shown(s, R.id.fail));
    }
}

/*
 * Drives the customer sign-up, login and password-reset screens under Robolectric and checks both
 * what they show and what ends up under the Customers node of the Firebase database. Each test
 * builds an activity, types into its fields with type, taps with click and reads the started
 * intent, so one screen's intent is fed to the next screen's builder to follow a whole flow. Every
 * click and every database read or write is followed by idling the main looper, since the screens'
 * handlers and Firebase callbacks only run when the looper is drained. setUp empties Customers and
 * fixes the device id before each test, so stored records and their device id are predictable.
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
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.TestSupport;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Customer sign-up, login and reset password, against the web-service and Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAccountJobsTest {

    /**
     * Application context shared with the activities under test, so preferences and secure
     * settings written through it are the ones the screens read.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        // Removes every stored customer so a record left by one test can't satisfy another test's
        // lookup or login.
        FirebaseDatabase.getInstance().getReference("Customers").setValue(null);
        // Fixes ANDROID_ID so the device id that sign-up stores under "Mobile id" is the known
        // value device-5.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "device-5");
        // Lets the delete and the setting take effect before the test body starts.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where click handlers and Firebase
        // callbacks land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Reads a view's current text as a String; the cast fails if the id belongs to a view that
        // isn't a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // The click's work only finishes once idle drains whatever it posted.
        a.findViewById(id).performClick();
        idle();
    }

    /** Customers/phone as stored, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> stored(String phone) {
        // One-element array so the anonymous listener can hand its value back out of the callback.
        Map<String, Object>[] out = new Map[1];
        FirebaseDatabase.getInstance().getReference("Customers").child(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue gives null when nothing exists at that phone, which is what stored then
                // returns.
                out[0] = (Map<String, Object>) snapshot.getValue(Object.class);
            }

            // A cancelled read leaves out[0] null, so the caller sees the same result as for a
            // missing record.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value callback only fires while the looper is idled, so the value is read
        // after this.
        idle();
        return out[0];
    }

    /** Stores a customer the way sign-up does. */
    private static void signedUp(String phone, String password, String accountno) {
        // The fields sign-up writes, except "Mobile id"; the phone also serves as the child key.
        Map<String, Object> c = new HashMap<>();
        c.put("phone", phone);
        c.put("password", password);
        c.put("name", "Test Customer");
        c.put("accountno", accountno);
        c.put("area", "Somewhere");
        c.put("contractorid", "1");
        c.put("email", "test@example.com");
        FirebaseDatabase.getInstance().getReference("Customers").child(phone).setValue(c);
        idle();
    }

    private CustomerLoginActivity loginScreen() {
        // setup runs the activity through create, start and resume, so its views and listeners
        // exist.
        return Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
    }

    /** Types phone and password on the login screen, taps sign in; returns the screen it opened, or null. */
    private static Intent logIn(CustomerLoginActivity a, String phone, String password) {
        type(a, R.id.loginCustomerMob, phone);
        type(a, R.id.loginCustomerPassword, password);
        click(a, R.id.signIn);
        // Null when the tap started nothing; taking the intent removes it, so each call sees only
        // what its own tap started.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Follows a whole sign-up: look up account 20105, change the email through the dialog, request
     * a code, fail once with a wrong code, pass with the logged one, then log in with the new
     * password.
     */
    @Test
    public void signUpFromLoginLinkStoresCustomerWhoCanThenLogIn() throws Exception {
        CustomerLoginActivity login = loginScreen();
        click(login, R.id.layout_signUp);
        Intent toSignUp = shadowOf(login).getNextStartedActivity();
        // The sign-up link must open the sign-up screen; its intent is reused to build that
        // screen.
        assertEquals(CustomerActivity.class.getName(), toSignUp.getComponent().getClassName());
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class, toSignUp).setup().get();

        type(a, R.id.customerInfoSearch, "20105");
        click(a, R.id.custInfoSearchBtn);
        // The lookup answers asynchronously, so the details panel con becomes visible only once
        // the result arrives.
        TestSupport.waitFor(() -> a.findViewById(R.id.con).getVisibility() == View.VISIBLE);
        assertEquals("20105|Neha Joshi|9876500005|neha.joshi@example.com", text(a, R.id.txtCustomerCode) + "|"
                + text(a, R.id.txtCustomerName) + "|" + text(a, R.id.txtCustomerMob) + "|" + text(a, R.id.txtCustomerEmail));

        click(a, R.id.emailEdit);
        // The email edit opens a dialog; its field and update button are reached through the
        // dialog, not the activity.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editemail)).setText("neha.j@example.com");
        d.findViewById(R.id.updateemail).performClick();
        TestSupport.waitFor(() -> text(a, R.id.txtCustomerEmail).equals("neha.j@example.com"));

        type(a, R.id.txtCustomerPassword, "secret5");
        click(a, R.id.nextBtn);
        // The first tap on next only reveals the code field and sends the code; nothing is stored
        // yet.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtCustomerOtp).getVisibility());
        // The code sent to the +91 number is read from the PhoneAuthProvider log entry, whose last
        // six characters are the code.
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        assertTrue(log, log.startsWith("Verification code for +919876500005: "));
        String code = log.substring(log.length() - 6);

        // A five-digit code can't match the six-character one logged.
        type(a, R.id.txtCustomerOtp, "12345");
        click(a, R.id.nextBtn);
        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
        // A failed code must leave no record behind.
        assertNull(stored("9876500005"));

        type(a, R.id.txtCustomerOtp, code);
        click(a, R.id.nextBtn);
        Map<String, Object> c = stored("9876500005");
        // Checks every stored field in one string; the email is the edited one and "Mobile id" is
        // the device id fixed in setUp.
        assertEquals("9876500005|secret5|Neha Joshi|20105|1|neha.j@example.com|device-5", c.get("phone") + "|" + c.get("password")
                + "|" + c.get("name") + "|" + c.get("accountno") + "|" + c.get("contractorid") + "|" + c.get("email") + "|" + c.get("Mobile id"));
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // After storing, sign-up sends the user to login and closes itself.
        assertTrue(a.isFinishing());

        login = Robolectric.buildActivity(CustomerLoginActivity.class, toLogin).setup().get();
        Intent dashboard = logIn(login, "9876500005", "secret5");
        assertEquals(CustomerDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("20105", dashboard.getStringExtra("accountno"));
        assertTrue(SavePreferanceData.isLogin(ctx));
        // A good login saves the flag, account number, phone and name into preferences, read back
        // here.
        assertEquals("20105|9876500005|Neha Joshi", SavePreferanceData.uAcc(ctx) + "|" + SavePreferanceData.uPhone(ctx)
                + "|" + SavePreferanceData.uname(ctx));
    }

    /**
     * Covers automatic verification: the callbacks receive a credential directly and the record is
     * saved without a second tap on next.
     */
    @Test
    public void signUpCompletesWhenThePhoneVerifiesItselfWithoutTypedCode() throws Exception {
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        type(a, R.id.customerInfoSearch, "20104");
        click(a, R.id.custInfoSearchBtn);
        TestSupport.waitFor(() -> a.findViewById(R.id.con).getVisibility() == View.VISIBLE);
        type(a, R.id.txtCustomerPassword, "secret4");
        click(a, R.id.nextBtn);
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        // the phone reads the code from the SMS itself: Firebase hands the credential to the screen's callbacks
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = null;
        // Walks the activity's anonymous classes CustomerActivity$1, $2 and so on until one
        // implements the verification callbacks; if none does, Class.forName throws and the test
        // errors.
        for (int i = 1; callbacks == null; i++) {
            Class<?> c = Class.forName(CustomerActivity.class.getName() + "$" + i);
            if (PhoneAuthProvider.OnVerificationStateChangedCallbacks.class.isAssignableFrom(c)) {
                Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                // An anonymous inner class takes its enclosing instance as constructor argument,
                // so passing the activity gives callbacks bound to this screen.
                callbacks = (PhoneAuthProvider.OnVerificationStateChangedCallbacks) k.newInstance(a);
            }
        }
        // Builds the credential from the verification id the screen kept and the logged code, as
        // automatic SMS retrieval would.
        callbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(a.verificationId, log.substring(log.length() - 6)));
        idle();
        Map<String, Object> c = stored("9876500004");
        assertEquals("9876500004|secret4|20104", c.get("phone") + "|" + c.get("password") + "|" + c.get("accountno"));
        // As with a typed code, completion ends on the login screen.
        assertEquals(CustomerLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks the lookup's three failure cases in order: empty field, unknown number, and no
     * network.
     */
    @Test
    public void signUpSearchShowsServerMessageAndWarnsWhenOffline() throws Exception {
        CustomerActivity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        click(a, R.id.custInfoSearchBtn);
        assertEquals("Please Enter Account Number or Mobile Number", ShadowToast.getTextOfLatestToast());

        type(a, R.id.customerInfoSearch, "99999");
        click(a, R.id.custInfoSearchBtn);
        // For an unknown number the screen shows the server's message in txtNoUser12 and keeps the
        // details panel hidden.
        TestSupport.waitFor(() -> a.findViewById(R.id.txtNoUser12).getVisibility() == View.VISIBLE);
        assertEquals("No customer found", text(a, R.id.txtNoUser12));
        assertEquals(View.GONE, a.findViewById(R.id.con).getVisibility());

        // Clearing the active network makes the next search see no connection.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(a, R.id.custInfoSearchBtn);
        // The warning is a Material snackbar, found by its text view's id in the window's decor
        // view.
        TextView snackbar = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(a.getString(R.string.noInternetConnection), snackbar.getText().toString());
    }

    /**
     * Each refused attempt must start no activity, leave the screen open and leave the login flag
     * unset.
     */
    @Test
    public void loginRefusesEmptyFieldsUnknownPhoneAndWrongPassword() {
        signedUp("9876500001", "right1", "20101");
        CustomerLoginActivity a = loginScreen();
        assertNull(logIn(a, "", "right1"));
        assertEquals("Please Enter Phone", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(a, "9876500001", ""));
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(a, "9000011111", "right1"));
        assertEquals("Account with this 9000011111 number do not exists.", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(a, "9876500001", "wrong1"));
        assertEquals("Please check your password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(SavePreferanceData.isLogin(ctx));
    }

    /**
     * Reset first rejects a missing account number, a wrong account number and an unknown phone
     * without changing anything, then with matching phone and account replaces the password.
     */
    @Test
    public void resetPasswordFromLoginNeedsMatchingAccountAndNewPasswordThenWorks() {
        signedUp("9876500001", "old1", "20101");
        CustomerLoginActivity login = loginScreen();
        click(login, R.id.forgotPassword);
        Intent toReset = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), toReset.getComponent().getClassName());
        // The reset screen is told through the check extra that it was opened from login.
        assertEquals("login", toReset.getStringExtra("check"));
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();

        type(a, R.id.resetPhone, "9876500001");
        click(a, R.id.btnResetPassword);
        // Phone alone is refused before any account number is checked.
        assertEquals("Please Enter Account Number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.resetAccountNo, "20199");
        type(a, R.id.resetPassword, "new1");
        click(a, R.id.btnResetPassword);
        // 20199 doesn't match the account 20101 stored for this phone.
        assertEquals("Please check your account number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.resetPhone, "9000011111");
        type(a, R.id.resetAccountNo, "20101");
        click(a, R.id.btnResetPassword);
        assertEquals("Account with this 9000011111 number do not exists.", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts changed the stored password or created a record for the
        // unknown phone.
        assertEquals("old1", stored("9876500001").get("password"));
        assertNull(stored("9000011111"));
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.resetPhone, "9876500001");
        // Phone 9876500001 with account 20101 and the still-typed new1 now pass.
        click(a, R.id.btnResetPassword);
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(a.isFinishing());

        login = Robolectric.buildActivity(CustomerLoginActivity.class, toLogin).setup().get();
        // The old password fails after the reset; the same screen then accepts the new one.
        assertNull(logIn(login, "9876500001", "old1"));
        Intent dashboard = logIn(login, "9876500001", "new1");
        assertEquals(CustomerDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
    }
}

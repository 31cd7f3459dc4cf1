/*
 * Drives the LCO admin and LCO payment screens in Robolectric against the database prepared by
 * TestSupport.init. Each test checks toasts, field errors, list rows and the intents each screen
 * starts. setUp clears the Users and Customers nodes before every test, and each test seeds what
 * it needs through putLco or direct writes. Helpers type into and click views, idling the main
 * looper after clicks and starts so database callbacks run before the next assertion. Payments go
 * through the online-pay screen, the gateway activity and the status screen, and sent SMS messages
 * are read from TestSupport.server's outbox.
 */
package com.belsalin.akcbrc.LCO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.TestSupport;
import com.belsalin.akcbrc.ui.LcoListManageActivity;
import com.belsalin.akcbrc.ui.RegisteredCustomerListActivity;
import com.belsalin.akcbrc.utils.LcoConstant;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.test.pg.secure.pgsdkv4.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** LCO admin login, admin home, add an LCO, LCO list, registered customers, LCO pay. */
@RunWith(RobolectricTestRunner.class)
public class LcoJobsTest {

    /**
     * The admin login below succeeds with these values even though setUp empties Users and
     * Customers. So the admin record the login checks is kept outside those two nodes.
     */
    private static final String ADMIN = "9000000001", ADMIN_PASS = "admin123";

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        // Writing null deletes the node, so each test starts with no LCOs and no customers. The
        // idle lets the deletes land before the test reads.
        FirebaseDatabase.getInstance().getReference("Users").setValue(null);
        FirebaseDatabase.getInstance().getReference("Customers").setValue(null);
        idle();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing the clock. Delayed
        // work still needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously. The idle then lets any database read or
        // write it started call back before the caller asserts.
        a.findViewById(id).performClick();
        idle();
    }

    private static CharSequence error(Activity a, int id) {
        // Returns null when the field has no error. String.valueOf turns that null into the text
        // null in the assertions.
        return ((EditText) a.findViewById(id)).getError();
    }

    private static void putLco(String phone, String name) {
        Map<String, Object> lco = new HashMap<>();
        lco.put("phone", phone);
        lco.put("name", name);
        lco.put("email", name.toLowerCase() + "@example.com");
        lco.put("address", "1 Main Road");
        lco.put("lcocode", "C" + phone.substring(6));
        FirebaseDatabase.getInstance().getReference("Users").child(phone).setValue(lco);
        idle();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle delivers the
        // first database snapshot. Callers pass null when the screen needs no extras.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    /** Texts of a laid-out list's rows, first TextView of each. */
    private static String rows(RecyclerView list) {
        // A RecyclerView creates its row views only during layout, so the list is first measured
        // and laid out at a fixed 480 by 1600 pixels. Rows beyond that height are never created
        // and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must be a ViewGroup whose first child is a TextView. Every text is followed
            // by a semicolon, so three rows give Ravi;Sita;Rajan; and an empty list gives an empty
            // string.
            sb.append(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText()).append(';');
        }
        return sb.toString();
    }

    /**
     * Walks the view tree depth-first and returns the first SearchView it meets, or null when
     * there is none.
     */
    private static SearchView findSearch(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView s = findSearch(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /**
     * Starts a fresh login screen on each call, so every attempt has its own queue of started
     * intents.
     */
    private static LcoAddLoginActivity login(String phone, String pass) {
        LcoAddLoginActivity a = start(LcoAddLoginActivity.class, null);
        type(a, R.id.username, phone);
        type(a, R.id.password, pass);
        click(a, R.id.LoginButton);
        return a;
    }

    @Test
    public void adminLogsInWithTheStoredAdmin() {
        LcoAddLoginActivity a = login(ADMIN, ADMIN_PASS);
        assertEquals("Admin Logged In", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLcoAddActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminLoginRefusesMissingFieldsUnknownPhoneAndWrongPassword() {
        // Each attempt keeps its own shadow, and the three checks at the end show that none of the
        // refused logins opened another screen. The shadow of the missing-password attempt is not
        // kept.
        ShadowActivity empty = shadowOf(login("", ADMIN_PASS));
        assertEquals("Please Enter Phone", ShadowToast.getTextOfLatestToast());
        login(ADMIN, "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        ShadowActivity unknown = shadowOf(login("9000000009", ADMIN_PASS));
        assertEquals("Account with this 9000000009 do not exists.", ShadowToast.getTextOfLatestToast());
        ShadowActivity wrong = shadowOf(login(ADMIN, "nope"));
        assertEquals("Please check your password", ShadowToast.getTextOfLatestToast());
        assertNull(empty.getNextStartedActivity());
        assertNull(unknown.getNextStartedActivity());
        assertNull(wrong.getNextStartedActivity());
    }

    @Test
    public void adminHomeCountsLcosAndAddingOneFromTheFabRaisesIt() {
        NewLcoAddActivity home = start(NewLcoAddActivity.class, null);
        // Before any LCO exists the home shows 0 LCO, while once records arrive it shows the bare
        // count, so both forms are checked here.
        assertEquals("0 LCO", text(home, R.id.main_text));
        click(home, R.id.fab);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddLcoDetailsActivity.class.getName(), add.getComponent().getClassName());

        AddLcoDetailsActivity a = start(AddLcoDetailsActivity.class, add);
        type(a, R.id.txtLcoName, "Ravi Cable");
        type(a, R.id.txtLcoMob, "9111111111");
        type(a, R.id.txtLcoAddress, "2 Hill Street");
        type(a, R.id.txtLcoEmail, "ravi@example.com");
        type(a, R.id.txtLcoCode, "L01");
        click(a, R.id.btnSaveLco);
        assertEquals("Congratulations your account created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLcoAddActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The home activity stays alive while the add screen saves, so its count follows the
        // database as it changes. The direct putLco write below raises the count to 2 without
        // going through any screen.
        assertEquals("1", text(home, R.id.main_text));
        putLco("9222222222", "Sita");
        assertEquals("2", text(home, R.id.main_text));

        // the same phone a second time is refused and nothing changes
        type(a, R.id.txtLcoName, "Other");
        click(a, R.id.btnSaveLco);
        assertEquals("Try again by new number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("2", text(home, R.id.main_text));
    }

    @Test
    public void addLcoRefusesEachBadField() {
        AddLcoDetailsActivity a = start(AddLcoDetailsActivity.class, null);
        // Each step names a field id, a bad value and the error that field must show. For example,
        // a one-letter name or a 5- or 11-digit phone is rejected.
        String[][] steps = {
                {"txtLcoName", "", "Please Enter LCO Name"},
                {"txtLcoName", "R", "Please Enter proper LCO Name"},
                {"txtLcoMob", "", "Please Enter LCO Phone NUmber"},
                {"txtLcoMob", "91111", "Please Enter 10 digit Phone NUmber"},
                {"txtLcoMob", "91111111112", "Please Enter 10 digit Phone NUmber"},
                {"txtLcoAddress", "", "Please Enter LCO Address"},
                {"txtLcoEmail", "", "Please Enter LCO Email Address"},
                {"txtLcoCode", "", "Please Enter LCO Code"},
        };
        type(a, R.id.txtLcoName, "Ravi");
        type(a, R.id.txtLcoMob, "9111111111");
        type(a, R.id.txtLcoAddress, "2 Hill Street");
        type(a, R.id.txtLcoEmail, "ravi@example.com");
        type(a, R.id.txtLcoCode, "L01");
        for (String[] s : steps) {
            int id = a.getResources().getIdentifier(s[0], "id", a.getPackageName());
            String good = ((EditText) a.findViewById(id)).getText().toString();
            type(a, id, s[1]);
            click(a, R.id.btnSaveLco);
            assertEquals(s[0] + "=" + s[1], s[2], String.valueOf(error(a, id)));
            // Restoring the good value keeps the next step's error tied to its own field only.
            type(a, id, good);
        }
        // A new admin home still reads 0 LCO, so none of the refused saves wrote a record.
        assertEquals("0 LCO", text(start(NewLcoAddActivity.class, null), R.id.main_text));
    }

    @Test
    public void drawerOpensTheListsAndLogsOut() {
        NewLcoAddActivity home = start(NewLcoAddActivity.class, null);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout2);
        click(home, R.id.menuBtn);
        // Robolectric draws no frames, so run the drawer's slide (computeScroll) as frames would
        for (int i = 0; i < 60; i++) {
            // Sixty 16 ms steps cover about 960 ms of simulated time, enough for the slide to
            // finish before isDrawerOpen is checked.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = home.findViewById(R.id.nvView);
        // performIdentifierAction calls the navigation item listener as a tap on that entry would.
        nav.getMenu().performIdentifierAction(R.id.nav_LcoList, 0);
        assertEquals(LcoListManageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_customerList, 0);
        assertEquals(RegisteredCustomerListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_Logout, 0);
        Intent out = shadowOf(home).getNextStartedActivity();
        assertEquals(LcoAddLoginActivity.class.getName(), out.getComponent().getClassName());
        // Logout must clear the task and finish the home, so Back cannot return to the admin
        // screens.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void lcoListShowsTheLcosAndSearchNarrowsByName() {
        putLco("9111111111", "Ravi");
        putLco("9222222222", "Sita");
        putLco("9333333333", "Rajan");
        LcoListManageActivity a = start(LcoListManageActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recView);
        // Unfiltered rows follow the database key order, here the phone numbers, not the names.
        assertEquals("Ravi;Sita;Rajan;", rows(list));

        SearchView search = findSearch(a.getWindow().getDecorView());
        FirebaseRecyclerAdapter<?, ?> all = (FirebaseRecyclerAdapter<?, ?>) list.getAdapter();
        // setQuery with submit false only changes the text, so the list narrows on text change
        // rather than on submit.
        search.setQuery("Ra", false);
        idle();
        // Filtered rows come back sorted by name, Rajan before Ravi, and Sita is left out.
        assertEquals("Rajan;Ravi;", rows(list));
        FirebaseRecyclerAdapter<?, ?> ra = (FirebaseRecyclerAdapter<?, ?>) list.getAdapter();
        search.setQuery("Z", false);
        idle();
        assertEquals("", rows(list));
        // each search's list replaces the last one, which stops listening to the database
        assertFalse(all.getSnapshots().isListening());
        assertFalse(ra.getSnapshots().isListening());
        assertTrue(((FirebaseRecyclerAdapter<?, ?>) list.getAdapter()).getSnapshots().isListening());
    }

    @Test
    public void registeredCustomerListShowsTheCustomersThatSignedUp() {
        Map<String, Object> c = new HashMap<>();
        c.put("name", "Asha");
        c.put("phone", "9444444444");
        c.put("accountno", "ACC77");
        c.put("password", "pw");
        FirebaseDatabase.getInstance().getReference("Customers").child("9444444444").setValue(c);
        idle();
        RegisteredCustomerListActivity a = start(RegisteredCustomerListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recViewCustomer);
        // The row's first three children are name, phone and account number. The stored password
        // is not checked in the row.
        assertEquals("Asha;", rows(list));
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("9444444444", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("ACC77", ((TextView) row.getChildAt(2)).getText().toString());
        click(a, R.id.backButtonCustomer);
        assertTrue(a.isFinishing());
    }

    private static LcoPaymentActivity findLco(String phone) {
        // Opens the LCO payment screen, types the phone and taps search. The caller checks what
        // the search showed.
        LcoPaymentActivity a = start(LcoPaymentActivity.class, null);
        type(a, R.id.searchmobile, phone);
        click(a, R.id.searchlco);
        return a;
    }

    /** Pays through LcoOnlinePayActivity and the gateway stand-in; returns the status screen. */
    private static LcoPaymentStatusActivity pay(LcoPaymentActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LcoOnlinePayActivity.class.getName(), next.getComponent().getClassName());
        LcoOnlinePayActivity online = start(LcoOnlinePayActivity.class, next);
        click(online, R.id.ConfirmationLco);
        // Confirming starts the gateway for a result. The gateway is then built from that same
        // intent, and the result code and data it set during setup are fed back to the online-pay
        // screen as if the gateway had returned.
        ShadowActivity.IntentForResult req = shadowOf(online).getNextStartedActivityForResult();
        PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, req.intent).setup().get();
        shadowOf(online).receiveResult(req.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        idle();
        Intent status = shadowOf(online).getNextStartedActivity();
        assertEquals(LcoPaymentStatusActivity.class.getName(), status.getComponent().getClassName());
        return start(LcoPaymentStatusActivity.class, status);
    }

    @Test
    public void lcoPayFindsTheLcoAndAPaidPaymentSendsTheSms() throws Exception {
        putLco("9111111111", "Ravi");
        LcoPaymentActivity a = findLco("9111111111");
        assertTrue(shown(a, R.id.LCOdetailsLayout));
        assertEquals("Ravi", text(a, R.id.txtLcoName));
        assertEquals("ravi@example.com", text(a, R.id.txtemailLco));
        assertEquals("C1111", text(a, R.id.txtCodeLco));
        type(a, R.id.amounttobepaidLco, "250");
        click(a, R.id.btnpayLcoOnline);

        // The outbox size before paying marks where this payment's SMS will land, so it can be
        // read at index sent.
        int sent = TestSupport.server.outbox().size();
        // Makes the next gateway answer a paid one. The failure test below leaves this out and
        // gets the unpaid path.
        PaymentActivity.answerNextPaid();
        LcoPaymentStatusActivity s = pay(a);
        assertTrue(shown(s, R.id.success));
        assertFalse(shown(s, R.id.fail));
        assertEquals("\u20B9 250", text(s, R.id.yesrs));
        // The SMS may not be in the outbox yet when the status screen starts, so the test waits
        // for the outbox to grow before reading it.
        TestSupport.waitFor(() -> TestSupport.server.outbox().size() > sent);
        assertEquals("Dear Sir, Online payment LCO Code: C1111,Name: Ravi, Paid Amount: 250, Northwind Cable - App",
                TestSupport.server.outbox().get(sent).get("msg"));
    }

    @Test
    public void lcoPayRefusesUnknownPhoneSmallAmountAndAnUnpaidAnswerShowsFailThenReturns() throws Exception {
        LcoPaymentActivity none = findLco("9000000009");
        // An unknown phone shows the no-user view, hides the details and puts an error on the
        // phone field. A blank phone gets a different error.
        assertTrue(shown(none, R.id.txtNoUser1));
        assertFalse(shown(none, R.id.LCOdetailsLayout));
        assertEquals("no such phone number exist", String.valueOf(error(none, R.id.searchmobile)));
        LcoPaymentActivity blank = findLco("");
        assertEquals("Please Enter Your LCO Phone Number", String.valueOf(error(blank, R.id.searchmobile)));

        putLco("9111111111", "Ravi");
        LcoPaymentActivity a = findLco("9111111111");
        click(a, R.id.btnpayLcoOnline);
        // An empty amount gives a toast, while 99 gives a field error saying the amount must
        // exceed 99, so 100 is used below as the accepted amount.
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        type(a, R.id.amounttobepaidLco, "99");
        click(a, R.id.btnpayLcoOnline);
        assertEquals("Amount should be greater than Rs. 99", String.valueOf(error(a, R.id.amounttobepaidLco)));
        type(a, R.id.amounttobepaidLco, ".");
        ((EditText) a.findViewById(R.id.amounttobepaidLco)).setError(null);
        // The error is cleared first, so seeing the same message again proves this click refused
        // the dot.
        click(a, R.id.btnpayLcoOnline);
        assertEquals("Amount should be greater than Rs. 99", String.valueOf(error(a, R.id.amounttobepaidLco)));
        // None of the refused amounts opened the online-pay screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        type(a, R.id.amounttobepaidLco, "100");
        click(a, R.id.btnpayLcoOnline);

        int sent = TestSupport.server.outbox().size();
        LcoPaymentStatusActivity s = pay(a);
        // Without answerNextPaid the gateway's answer is unpaid, and the status screen shows the
        // fail view with the amount.
        assertTrue(shown(s, R.id.fail));
        assertFalse(shown(s, R.id.success));
        assertEquals("\u20B9 100", text(s, R.id.nors));
        // Advancing seven seconds lets the status screen's delayed return run: it reopens the LCO
        // payment screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(LcoPaymentActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The short real-time sleep gives any SMS sent off the main thread a chance to reach the
        // outbox. The unchanged size then shows an unpaid payment sends none.
        Thread.sleep(200);
        assertEquals(sent, TestSupport.server.outbox().size());
    }
}

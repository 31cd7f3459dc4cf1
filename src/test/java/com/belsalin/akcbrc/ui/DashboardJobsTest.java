/*
 * Checks the customer dashboard and the package, bill and receipt screens for a logged-in account,
 * reading what each screen fills in from the web-service answers. Each test first writes a session
 * into preferences with login, then builds screens whose data arrive asynchronously, so assertions
 * poll through waitFor until views or adapters are ready. List screens are read through rows,
 * which binds every adapter position and joins the chosen TextViews into one string per row. The
 * last test swaps ApiClient's static Retrofit for one aimed at a local HTTP server that returns a
 * chosen JSON, to cover answers with empty lists.
 */
package com.belsalin.akcbrc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.TestSupport;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.utils.Constant;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/** Dashboard, packages, bills, receipts, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Application context whose preferences the screens read for the logged-in account.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
    }

    /** Saves the session as CustomerLoginActivity does after a good password. */
    private void login(String acc) {
        // Sets each preference the screens read; the phone is 98765 followed by the account, so
        // 20104 gives 9876520104.
        SavePreferanceData.saveLogin(ctx, true);
        SavePreferanceData.username(ctx, "Customer " + acc);
        SavePreferanceData.userPhone(ctx, "98765" + acc);
        SavePreferanceData.userAcc(ctx, acc);
        SavePreferanceData.contactorId(ctx, "1");
        SavePreferanceData.customerEmail(ctx, "c" + acc + "@example.com");
        SavePreferanceData.deviceId(ctx, "device-1");
    }

    /**
     * Wraps InterruptedException in an AssertionError so lambdas and the Runnable in answering,
     * which can't throw checked exceptions, can still wait.
     */
    private static void waitFor(BooleanSupplier ok) {
        try {
            TestSupport.waitFor(ok);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list's adapter and returns its rows, each as its TextViews' texts joined by '|'. */
    private static List<String> rows(Activity a, int list, int... ids) {
        // Waits until the list view exists and has an adapter, since the adapter is set only once
        // the data arrive.
        waitFor(() -> a.findViewById(list) != null && ((RecyclerView) a.findViewById(list)).getAdapter() != null);
        RecyclerView rv = a.findViewById(list);
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        // Every adapter position gets its own holder, created and bound directly, so rows that
        // were never laid out are read too.
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            StringBuilder s = new StringBuilder();
            // Joins the given TextViews' texts with '|'; with no ids each row is an empty string,
            // which still counts toward the size.
            for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(((TextView) h.itemView.findViewById(id)).getText());
            rows.add(s.toString());
        }
        return rows;
    }

    private static String next(Activity a) {
        // Takes and removes the next started intent, failing with a NullPointerException when none
        // was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T start(Class<T> c) {
        // Creates, starts and resumes the activity, so its startup requests are already sent when
        // it returns.
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Goes from Home to the dashboard, checks the account details, then each button's screen, then
     * logout.
     */
    @Test
    public void dashboardShowsAccountOpensEachScreenAndLogsOut() {
        login("20104");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.Customer).performClick();
        Intent toDashboard = shadowOf(home).getNextStartedActivity();
        CustomerDashboardActivity d = Robolectric.buildActivity(CustomerDashboardActivity.class, toDashboard).setup().get();
        // The name is filled in only when the account answer arrives, so the wait is on its text.
        waitFor(() -> text(d, R.id.txtCustomerName).length() > 0);
        assertEquals("Vikram Patel|Active|20104|21 Market Lane|9876500004|vikram.patel@example.com|Cable Service Digital|Vadodara|1250.50",
                String.join("|", text(d, R.id.txtCustomerName), text(d, R.id.txtCodeCustomer), text(d, R.id.txtAccountNoInfo),
                        text(d, R.id.txtaddressCustomer), text(d, R.id.txtphoneCustomer), text(d, R.id.txtemailCustomer),
                        text(d, R.id.networkName), text(d, R.id.txtCity), text(d, R.id.outstantdingAmount)));

        // buttons and screens are paired by index; each click's intent is taken before the next
        // click, so a button that starts nothing fails on a null intent.
        int[] buttons = {R.id.btnPayBill, R.id.btnPayCable, R.id.btnPackages, R.id.btnBills, R.id.btnReceipts, R.id.btnComplaints};
        Class<?>[] screens = {BillPaymentActivityActivity.class, ForCableActivity.class, NavigationPackageActivity.class,
                NavigationBillActivity.class, NavigationReceiptActivity.class, CustomerComplainsViewAndAddActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            d.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(d));
        }
        assertFalse(d.isFinishing());

        d.findViewById(R.id.btnLogout).performClick();
        // Logout clears the flag, returns Home and finishes the dashboard.
        assertFalse(SavePreferanceData.isLogin(ctx));
        assertEquals(HomeActivity.class.getName(), next(d));
        assertTrue(d.isFinishing());
        HomeActivity again = start(HomeActivity.class);
        again.findViewById(R.id.Customer).performClick();
        // With the flag cleared, a fresh Home's Customer button now goes to login.
        assertEquals(CustomerLoginActivity.class.getName(), next(again));
    }

    @Test
    public void packagesShowThreeTabsWithTheAccountsRows() {
        login("20101");
        NavigationPackageActivity a = start(NavigationPackageActivity.class);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Base Package|AddOn Package|A-la-carte Package",
                tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        assertEquals("[STB-1001|MQ-501|Family Pack|01-04-2024]", rows(a, R.id.basePackagelistView,
                R.id.txtDeviceNo, R.id.txtMqNo, R.id.txtPkgName, R.id.txtUpdatedOn).toString());
        int[] dated = {R.id.txtDeviceName, R.id.txtPackageName, R.id.txtStartDate, R.id.txtEndDate};
        // The add-on list may exist before both rows are bound, so the wait is on a row count of
        // two.
        waitFor(() -> rows(a, R.id.adonPackagelistView, dated).size() == 2);
        assertEquals("[STB-1001|Sports Plus|01-04-2024|31-03-2025, STB-1001|Kids Zone|01-06-2024|31-05-2025]",
                rows(a, R.id.adonPackagelistView, dated).toString());
        tabs.getTabAt(2).select();
        // The a-la-carte list exists only after its tab is selected, so the test waits first for
        // the view and then for its single row.
        waitFor(() -> a.findViewById(R.id.alacartPackagelistView) != null);
        waitFor(() -> rows(a, R.id.alacartPackagelistView, dated).size() == 1);
        assertEquals("[STB-1001|News World|01-04-2024|31-03-2025]", rows(a, R.id.alacartPackagelistView, dated).toString());
    }

    @Test
    public void billsListTheAccountsBillsOrSayNoDataFound() {
        login("20101");
        NavigationBillActivity a = start(NavigationBillActivity.class);
        // Amounts carry the rupee sign; account 20101 has three monthly bills.
        assertEquals("[Apr-2024|\u20B9450.00, May-2024|\u20B9450.00, Jun-2024|\u20B9450.00]",
                rows(a, R.id.billHistorylistView, R.id.txtBillMonth, R.id.txtBillAmount).toString());

        login("20103");
        // Account 20103 has no bills: the list is empty and a toast says so.
        NavigationBillActivity none = start(NavigationBillActivity.class);
        assertEquals(0, rows(none, R.id.billHistorylistView).size());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }

    private List<String> receipts() {
        return rows(start(NavigationReceiptActivity.class), R.id.billReceiptlistView,
                R.id.txtReceiptNo, R.id.txtReceiptDate, R.id.txtPaidAmount, R.id.txtPayMode);
    }

    @Test
    public void receiptsListTheAccountsReceiptsAndOneMadeByAPayment() {
        login("20105");
        List<String> before = receipts();
        assertEquals("1005|06-05-2024|175.00|Online", before.get(0));

        Gson gson = new Gson();
        // The status screen is fed a successful payment answer with response code 0, the customer
        // record and the paid amount 75.00.
        Intent paid = new Intent(ctx, PaymentStatusActivity.class)
                .putExtra(Constant.PAYMENT, gson.fromJson("{\"response_code\":0,\"amount\":\"75.00\",\"name\":\"Neha Joshi\"}", PaymentResponse.class))
                .putExtra(Constant.ACCOUNT_INNO, gson.fromJson("{\"AccountNo\":\"20105\",\"billId\":\"7005\",\"Email\":\"neha.joshi@example.com\"}", CustomerInfo.class))
                .putExtra(Constant.PAID_AMOUNT, "75.00");
        // Building the status screen is what records the receipt; the activity itself isn't kept.
        Robolectric.buildActivity(PaymentStatusActivity.class, paid).setup();
        List<String>[] after = new List[1];
        // Each poll builds a new receipt screen and keeps its rows in after[0], stopping once
        // exactly one row more than before appears.
        waitFor(() -> (after[0] = receipts()).size() == before.size() + 1);
        String made = after[0].get(before.size());
        // The new row is appended last, dated today in MM-dd-yyyy, with amount 75.00 and mode
        // Online; its receipt number isn't fixed, so only the ending is matched.
        assertTrue(made, made.endsWith("|" + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + "|75.00|Online"));
        assertFalse(before.contains(made));
    }

    /** Runs the block while a server on 127.0.0.1 answers every web-service call with the given JSON. */
    private static void answering(String json, Runnable block) throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler at the root answers every path and method with status 200 and the same body.
        server.createContext("/", ex -> {
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // ApiClient's static retrofit field is replaced so calls made through it reach this
        // server.
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit",
                new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build());
        try {
            block.run();
        } finally {
            // Done in finally, so a failing assertion in the block still clears the field and
            // stops the server.
            ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
            server.stop(0);
        }
    }

    /**
     * The answer has empty base and bill lists but one add-on and one a-la-carte row; those tabs
     * must still show their rows.
     */
    @Test
    public void tabsShowTheirRowsWhenTheAccountHasNoBasePackageOrNoReceiptList() throws Exception {
        login("20101");
        String rows = "[{\"DEVICE_NAME\":\"STB-9\",\"PACKAGE_NAME\":\"News World\",\"ADD_STARTDATE\":\"01-04-2024\",\"ADD_ENDDATE\":\"31-03-2025\"}]";
        // One JSON body serves both the package and the receipt calls, so each screen reads the
        // lists it uses from it.
        answering("{\"status\":true,\"lstBasePkgInfo\":[],\"lstAddOnPkgInfo\":" + rows + ",\"lstAlaCartePkgInfo\":" + rows + ",\"lstBillInfo\":[]}", () -> {
            NavigationPackageActivity a = start(NavigationPackageActivity.class);
            int[] dated = {R.id.txtDeviceName, R.id.txtPackageName, R.id.txtStartDate, R.id.txtEndDate};
            assertEquals("[STB-9|News World|01-04-2024|31-03-2025]", rows(a, R.id.adonPackagelistView, dated).toString());
            ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
            waitFor(() -> a.findViewById(R.id.alacartPackagelistView) != null);
            assertEquals("[STB-9|News World|01-04-2024|31-03-2025]", rows(a, R.id.alacartPackagelistView, dated).toString());

            start(NavigationReceiptActivity.class);
            // With an empty receipt list the receipt screen says "No Data Found", capitalised
            // differently from the bill screen's message.
            waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}

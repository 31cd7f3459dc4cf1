package com.belsalin.akcbrc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belsalin.akcbrc.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.TestSupport;
import com.belsalin.akcbrc.model.ComplainInfoBean;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/** New connection request, complaints list, add a complaint, complaint details and comment. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

    /**
     * Phone and account of the signed-up customer; the phone is also the key of the customer's
     * node under Customers.
     */
    private static final String PHONE = "9876500001";
    private static final String ACC = "20101";
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
    }

    /** Stores Customers/PHONE as sign-up does and saves the session as login does. */
    private void signUpAndLogin() {
        // Map.of takes at most ten key/value pairs and rejects duplicate keys or null values;
        // these nine fields are copied into a HashMap before being stored.
        Map<String, Object> c = new HashMap<>(Map.of("phone", PHONE, "password", "secret1", "name", "Asha Verma", "accountno", ACC,
                "area", "Alkapuri", "Mobile id", "old-device", "contractorid", "1", "email", "asha.verma@example.com"));
        FirebaseDatabase.getInstance().getReference("Customers").child(PHONE).setValue(c);
        // Each preference written here is something the screens read in place of a real login,
        // e.g. account 20101 and contractor 1 choose which complaints the list asks for.
        SavePreferanceData.saveLogin(ctx, true);
        SavePreferanceData.username(ctx, "Asha Verma");
        SavePreferanceData.userPhone(ctx, PHONE);
        SavePreferanceData.userAcc(ctx, ACC);
        SavePreferanceData.contactorId(ctx, "1");
        SavePreferanceData.customerEmail(ctx, "asha.verma@example.com");
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's complaints for an account, asked directly. */
    private static List<CustomerInfo> complaints(String acc) throws Exception {
        // Runs the call synchronously on the test thread, bypassing the screens, so the result is
        // the server's own record to compare the UI against.
        String body = api().getComplain(Map.of("accountNo", acc, "contractorId", "1")).execute().body().string();
        return new Gson().fromJson(body, ComplainInfoBean.class).getCustomerInfoList();
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Builds a row with the same labels the list shows, e.g. complaint 501 gives "Complain Id :
     * 501|Subject : No signal|Message : ...|Status : Open", so expected and shown rows compare as
     * plain strings.
     */
    private static String row(CustomerInfo c) {
        return "Complain Id : " + c.getComplainId() + "|Subject : " + c.getSubject() + "|Message : " + c.getMessage()
                + "|Status : " + c.getComplainStatus();
    }

    /** Lays the list out and returns its shown rows. */
    private static List<String> rows(RecyclerView rv) {
        // A fixed 480 by 4000 size makes the RecyclerView bind a view holder for every row;
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            StringBuilder r = new StringBuilder();
            for (int id : new int[]{R.id.txtComplainId, R.id.txtComplainSubject, R.id.txtComplainMessage, R.id.txtComplainStatus}) {
                // The first of the four texts gets no separator because the builder is still
                // empty, giving "a|b|c|d".
                r.append(r.length() > 0 ? "|" : "").append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText());
            }
            rows.add(r.toString());
        }
        return rows;
    }

    private CustomerComplainsViewAndAddActivity list() throws InterruptedException {
        CustomerComplainsViewAndAddActivity a = start(CustomerComplainsViewAndAddActivity.class, null);
        // The adapter is only set once the complaints reply has been handled, so a non-null
        // adapter means the list has loaded.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.complainlistView)).getAdapter() != null);
        return a;
    }

    /** Opens the image chooser (permission granted), picks an entry and returns the started request. */
    private ShadowActivity.IntentForResult choose(AddComplainActivity a, int entry) {
        // Granting CAMERA first makes the click open the chooser dialog directly rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.captureComplain).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 is the camera and entry 1 the gallery, as the camera and gallery tests confirm
        // through the actions of the intents started.
        d.getListView().setItemChecked(entry, true);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run, so the chooser's startActivityForResult
        // has happened before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private AddComplainActivity filledAddComplain(String subject) {
        AddComplainActivity a = start(AddComplainActivity.class, null);
        type(a, R.id.subject, subject);
        type(a, R.id.messageComplain, "Picture breaks up every evening");
        return a;
    }

    /** Submits and waits for the screen to go back to the list; returns the server's newest complaint. */
    private CustomerInfo submit(AddComplainActivity a, int before) throws Exception {
        // The submit succeeds only if subject, message and an image are all set; callers fill the
        // first two and deliver the image result beforehand.
        a.findViewById(R.id.SubmitComplain).performClick();
        waitFor(a::isFinishing);
        assertEquals("Your Complaint Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CustomerComplainsViewAndAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        List<CustomerInfo> after = complaints(ACC);
        assertEquals(before + 1, after.size());
        // The newest complaint is taken as the last one in the server's list, so this relies on
        // the list keeping insertion order.
        return after.get(after.size() - 1);
    }

    @Test
    public void newConnectionRequestReachesServerAndStatusLeadsHome() throws Exception {
        // New-connection requests are expected to be filed as complaints under account 10661, so
        // that account's count is read before and after.
        int before = complaints("10661").size();
        NewConnectionActivity a = start(NewConnectionActivity.class, null);
        type(a, R.id.etRegName, "Kiran Rao");
        type(a, R.id.etRegPhone, "9811122233");
        type(a, R.id.etRegAddress, "5 Hill Road");
        type(a, R.id.etRegGmail, "kiran@example.com");
        a.findViewById(R.id.btnRegLogin).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectionStatusActivity.class.getName(), next.getComponent().getClassName());
        List<CustomerInfo> after = complaints("10661");
        assertEquals(before + 1, after.size());
        // The message is assembled from the form: name "Kiran Rao", then the phone and address
        // fields, in that fixed wording.
        assertEquals("New Connection|Kiran Rao wants new connection. Customer Phone Number is:9811122233. Address is:5 Hill Road",
                after.get(after.size() - 1).getSubject() + "|" + after.get(after.size() - 1).getMessage());

        // Starts the status screen with the exact intent the form launched, carrying whatever
        // extras it set.
        ConnectionStatusActivity s = start(ConnectionStatusActivity.class, next);
        s.findViewById(R.id.btnConnectionHome).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void complaintsListShowsAccountsComplaintsAndFabOpensAddComplaint() throws Exception {
        signUpAndLogin();
        // Sets the device id that the list screen reads and forwards to the add screen as the "id"
        // extra.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        List<String> expected = new ArrayList<>();
        for (CustomerInfo c : complaints(ACC)) expected.add(row(c));
        CustomerComplainsViewAndAddActivity a = list();
        List<String> shown = rows(a.findViewById(R.id.complainlistView));
        assertEquals(expected, shown);
        assertEquals("Complain Id : 501|Subject : No signal|Message : No picture on any channel since morning|Status : Open", shown.get(0));
        a.findViewById(R.id.fab).performClick();
        waitFor(a::isFinishing);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddComplainActivity.class.getName(), add.getComponent().getClassName());
        // All six extras are joined into one string so a single assertion names every value that
        // differs.
        assertEquals("Asha Verma|20101|9876500001|1|asha.verma@example.com|device-7", add.getStringExtra("name") + "|" + add.getStringExtra("accountno")
                + "|" + add.getStringExtra("phone") + "|" + add.getStringExtra("contractorid") + "|" + add.getStringExtra("email") + "|" + add.getStringExtra("id"));
    }

    @Test
    public void complaintWithCameraImageIsSavedAndShowsInList() throws Exception {
        signUpAndLogin();
        int before = complaints(ACC).size();
        AddComplainActivity a = filledAddComplain("Camera complaint");
        ShadowActivity.IntentForResult camera = choose(a, 0);
        // The camera chooser must start ACTION_IMAGE_CAPTURE with request code 101; the gallery
        // uses 505.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 101", camera.intent.getAction() + " " + camera.requestCode);
        // A camera result carries the bitmap in the "data" extra, which the screen takes as the
        // complaint's image.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        CustomerInfo saved = submit(a, before);
        assertEquals("Camera complaint|Picture breaks up every evening|Open|20101",
                saved.getSubject() + "|" + saved.getMessage() + "|" + saved.getComplainStatus() + "|" + saved.getAccountNo());

        List<String> shown = rows(list().findViewById(R.id.complainlistView));
        assertEquals(before + 1, shown.size());
        // The new complaint is expected at index before, right after the rows that already
        // existed.
        assertEquals(row(saved), shown.get(before));
    }

    @Test
    public void complaintWithGalleryImageIsSaved() throws Exception {
        signUpAndLogin();
        int before = complaints(ACC).size();
        AddComplainActivity a = filledAddComplain("Gallery complaint");
        ShadowActivity.IntentForResult gallery = choose(a, 1);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/* 505", gallery.intent.getAction() + " " + gallery.intent.getType() + " " + gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers the PNG bytes so the content resolver returns them when the screen opens the
        // picked URI.
        shadowOf(ctx.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Gallery complaint", submit(a, before).getSubject());
    }

    @Test
    public void complaintsListIsAskedForTheCustomersOwnContractor() throws Exception {
        signUpAndLogin();
        // Moving the session to account 30101 under contractor 2, which has one complaint added
        // directly below, shows the list request uses the session's account and contractor.
        SavePreferanceData.userAcc(ctx, "30101");
        SavePreferanceData.contactorId(ctx, "2");
        api().savecomplain(Map.of("contractorid", "2", "name", "Asha Verma", "accountNo", "30101", "subject", "No sound",
                "message", "Sound missing on all channels", "email", "", "phone", PHONE, "image", "x")).execute().body().close();
        List<String> shown = rows(list().findViewById(R.id.complainlistView));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).endsWith("|Subject : No sound|Message : Sound missing on all channels|Status : Open"));
    }

    @Test
    public void complaintRefusedByServerShowsItsMessageAndStays() throws Exception {
        signUpAndLogin();
        AddComplainActivity a = filledAddComplain("Refused complaint");
        shadowOf(a).receiveResult(choose(a, 0).intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // A separate loopback server answers HTTP 200 with status false, so the app gets a
        // well-formed refusal rather than a transport error.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            byte[] b = "{\"status\":false,\"message\":\"Complaint could not be registered\"}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        refusing.start();
        // ApiClient keeps its Retrofit in a static field named retrofit, which is replaced so the
        // screen's submit goes to the refusing server.
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/").build());
        try {
            a.findViewById(R.id.SubmitComplain).performClick();
            // Clearing the field and stopping the server sit in finally so both happen even when
            // the wait times out.
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            client.set(null, null);
            refusing.stop(0);
        }
        assertEquals("Complaint could not be registered", ShadowToast.getTextOfLatestToast());
        // On refusal the screen shows the server's message and stays open instead of returning to
        // the list.
        assertFalse(a.isFinishing());
    }

    @Test
    public void addComplaintRefusesEmptySubjectEmptyMessageAndNoImage() {
        signUpAndLogin();
        AddComplainActivity a = start(AddComplainActivity.class, null);
        EditText subject = a.findViewById(R.id.subject);
        EditText message = a.findViewById(R.id.messageComplain);
        View submit = a.findViewById(R.id.SubmitComplain);
        // Validation runs in order: subject, then message, then image; each click stops at the
        // first gap, and the image gap gives a toast rather than a field error.
        submit.performClick();
        assertEquals("Please Enter Subject", String.valueOf(subject.getError()));
        subject.setText("No sound");
        submit.performClick();
        assertEquals("Please Enter Message", String.valueOf(message.getError()));
        message.setText("Sound missing on all channels");
        submit.performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        // No chooser or progress dialog may appear when validation fails.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraPermissionIsAskedAndItsRefusalSaid() {
        signUpAndLogin();
        AddComplainActivity a = start(AddComplainActivity.class, null);
        a.findViewById(R.id.captureComplain).performClick();
        // With CAMERA not granted, the click requests it with code 101 instead of opening the
        // chooser.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA + " 101", asked.requestedPermissions[0] + " " + asked.requestCode);

        // The permission callback is called directly with request code 101, first refusing and
        // then granting.
        a.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera Permission is Required to Use Camera", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        a.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting opens the chooser that the refusal did not.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof AlertDialog && chooser.isShowing());
    }

    @Test
    public void complaintRowOpensDetailsFromServerAndCommentIsAdded() throws Exception {
        signUpAndLogin();
        RecyclerView rv = list().findViewById(R.id.complainlistView);
        // Laying the list out first creates the view holder at position 1, which would otherwise
        // be null.
        rows(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The RecyclerView's context is the list activity, which starts the details screen.
        Intent open = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(CustomerComplaintDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its complaint id and the account to the details screen, e.g. "502" and
        // "20101".
        assertEquals("502|20101", open.getStringExtra("complainid") + "|" + open.getStringExtra("accountNo"));

        CustomerComplaintDetailsActivity d = start(CustomerComplaintDetailsActivity.class, open);
        // The details screen fills its fields from a server reply, so the test waits until the id
        // text appears.
        waitFor(() -> text(d, R.id.cmpidtv).length() > 0);
        assertEquals("502|Remote not working|Set-top box remote does not respond|Closed", text(d, R.id.cmpidtv) + "|"
                + text(d, R.id.cmpSubjectTv) + "|" + text(d, R.id.cmpMessagetv) + "|" + text(d, R.id.cmpstatustv));

        int before = commentCount("502");
        d.findViewById(R.id.addCommentBtn).performClick();
        // An empty comment is refused with a field error and nothing is sent.
        assertEquals("Please Write Comment Here", String.valueOf(((TextView) d.findViewById(R.id.cmpCommentTv)).getError()));
        type(d, R.id.cmpCommentTv, "It stopped working again");
        d.findViewById(R.id.addCommentBtn).performClick();
        // Waits for the success toast, matched on its exact text, then asks the server for the new
        // comment count.
        waitFor(() -> "Comment Added Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, commentCount("502"));
    }

    private static int commentCount(String id) throws Exception {
        String body = api().getComplainDetails(Map.of("ComplainId", id, "userId", ACC)).execute().body().string();
        // The details reply carries the comment total in CustCommentCount, read here as an int.
        return new Gson().fromJson(body, JsonObject.class).get("CustCommentCount").getAsInt();
    }
}

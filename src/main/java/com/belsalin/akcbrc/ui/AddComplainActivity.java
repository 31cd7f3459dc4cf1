/*
 * Lets a customer enter a complaint subject and message, attach one photo from the camera or
 * gallery, and submit it to the service. The chosen photo lives only as a Base64 string in
 * imagestring, set in onActivityResult. Submit checks subject, message and image in that order. It
 * then builds form fields from stored session values plus the inputs and posts them with
 * savecomplain through RetrofitHelper. A non-cancelable progress dialog covers the request until a
 * callback dismisses it. A true status opens the complaints list and closes this screen.
 */
package com.belsalin.akcbrc.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AddComplainActivity extends AppCompatActivity {

    private final int REQUEST_CAMERA_USAGE = 200;
    /**
     * Request code used only by OpenGallery's picker.
     */
    private static final int GallaryPick = 1;
    private Uri ImageUri;
    private CustomProgressDialoge progressDialoge;
    RequestQueue requestQueue;
    private EditText subject, message1;
    private ImageView backBtn;
    private ImageButton capture, upload;
    private Button submit;
    private StorageReference ComplainImageRef;
    /**
     * imagestring stays null until a picked image is encoded, which is what the submit check
     * tests.
     */
    private String downloadImageUrl, SaveCurrentDate, SaveCurrentTime, productRandomKey,imagestring;
    private static final String TAG = "AddComplainActivity";
    public static final int CAMERA_REQUEST_CODE = 102;
    public static final int REQUEST_CODE = 101;
    /**
     * REQUEST_CAMERA equals REQUEST_CODE (both 101), so a permission result for the capture
     * button's request passes the REQUEST_CODE check in onRequestPermissionsResult. REQUEST_CAMERA
     * is also the camera activity's result code.
     */
    public int REQUEST_CAMERA = 101, SELECT_IMAGE = 505;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complain);
        Intent i = getIntent();

        progressDialoge = new CustomProgressDialoge(AddComplainActivity.this);
        // The user cannot dismiss the dialog, so every request path that ends must call dismiss
        // itself.
        progressDialoge.setCancelable(false);
        // The Volley queue started here is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(AddComplainActivity.this);

        backBtn = findViewById(R.id.imageButtonx);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ComplainImageRef = FirebaseStorage.getInstance().getReference().child("Complain Image");

        subject = findViewById(R.id.subject);
        message1 = findViewById(R.id.messageComplain);
        capture = findViewById(R.id.captureComplain);
        submit = findViewById(R.id.SubmitComplain);

        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 21 the capture button does nothing.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (ContextCompat.checkSelfPermission(AddComplainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // With the camera permission missing, the choice dialog opens from
                        // onRequestPermissionsResult after the user grants it, not here.
                        ActivityCompat.requestPermissions(AddComplainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        cameraSelectionDialog();
                    }
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check is reported. isEmpty accepts whitespace-only text.
                if (subject.getText().toString().isEmpty()) {
                    subject.setError("Please Enter Subject");
                } else if (message1.getText().toString().isEmpty()) {
                    message1.setError("Please Enter Message");
                }
                else if (imagestring==null) {
                   Toast.makeText(AddComplainActivity.this,"Please Select Image",Toast.LENGTH_SHORT).show();
                } else {
                    // LinkedHashMap keeps insertion order, so the form fields are sent in the
                    // order they are put.
                    Map<String, String> parms = new LinkedHashMap<>();
                    parms.put("contractorid", SavePreferanceData.cid(getApplicationContext()));
                    parms.put("name", SavePreferanceData.uname(getApplicationContext()));
                    parms.put("accountNo", SavePreferanceData.uAcc(getApplicationContext()));
                    parms.put("subject", subject.getText().toString());
                    parms.put("message", message1.getText().toString());
                    parms.put("email", SavePreferanceData.cEmail(getApplicationContext()));
                    parms.put("phone", SavePreferanceData.uPhone(getApplicationContext()));
                    parms.put("image", imagestring);
                    // The logged map includes the full Base64 image text.
                    Logger.d(TAG, "login map :: " + parms);

                    // Shown before the call. The success, error, failure and offline callbacks
                    // each dismiss it.
                    progressDialoge.show();
                    Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).savecomplain(parms);

                    new RetrofitHelper(AddComplainActivity.this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
                        @Override
                        public void onSuccess(String Response, boolean status, String message) {
                            progressDialoge.dismiss();
                            if (status) {
                                Toast.makeText(AddComplainActivity.this,"Your Complaint Registered Successfully", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(AddComplainActivity.this, CustomerComplainsViewAndAddActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A false status, including a response with no "status" key, shows
                                // the server's message, which may be empty.
                                Toast.makeText(AddComplainActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onResponseError(String errorMessage) {
                            progressDialoge.dismiss();
                            Toast.makeText(AddComplainActivity.this, getString(R.string.ADMIN_ERROR), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            // RetrofitHelper shows the error toast itself, so this only clears the
                            // dialog.
                            progressDialoge.dismiss();

                        }

                        @Override
                        public void isInternetConnected(boolean isNetworkAvailable) {
                            // This runs before the request. When the network is up it does
                            // nothing, and a later callback dismisses the dialog.
                            if (!isNetworkAvailable) {
                                progressDialoge.dismiss();
                                Toast.makeText(AddComplainActivity.this, "NO INTERNET CONNECTION", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Lets the user choose between the camera (item 0) and the gallery (item 1). Item 0 is
     * preselected, so pressing Ok without touching the list opens the camera.
     */
    public void cameraSelectionDialog() {

        final CharSequence addressType[] = new CharSequence[]{"Capture Image", "Upload Image"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AddComplainActivity.this);

        // A null listener means tapping an item only marks it. The action waits for the Ok button.
        builder.setSingleChoiceItems(addressType, 0, null);
        builder.setTitle("Choose Address");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                switch (selectedPosition) {
                    case 0:
                        //camera
                        cameraIntent();
                        break;

                    case 1:
                        //gallery
                        galleryIntent();
                        break;

                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Handles only RESULT_OK results, keyed by REQUEST_CAMERA or SELECT_IMAGE. Each success path
     * shows the image on the capture button and replaces imagestring.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                try {
                    // With no output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail
                    // bitmap in the "data" extra.
                    Bitmap image = (Bitmap) imageReturnedIntent.getExtras().get("data");

                    imagestring =bitMapToString(image);

                    capture.setBackgroundResource(android.R.color.transparent);
                    capture.setImageBitmap(image);


                } catch (Exception ex) {
                    // A null intent or a missing extra lands here, and imagestring keeps its
                    // previous value.
                    Toast.makeText(AddComplainActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();

                }
            } else if (requestCode == SELECT_IMAGE) {
                Uri selectedImage = imageReturnedIntent.getData();
                Bitmap image = null;
                // Try-with-resources closes the content stream even when decoding or compressing
                // throws.
                try (InputStream stream = getBaseContext().getContentResolver().openInputStream(selectedImage)) {
                    image = BitmapFactory.decodeStream(stream);
                    capture.setBackgroundResource(android.R.color.transparent);
                    capture.setImageBitmap(image);

                    ByteArrayOutputStream bYtE = new ByteArrayOutputStream();

                    // Gallery images are re-encoded as JPEG at quality 40 to shrink the upload,
                    // while camera thumbnails go through bitMapToString as PNG.
                    image.compress(Bitmap.CompressFormat.JPEG, 40, bYtE);

                    byte[] byte_arr = bYtE.toByteArray();

                     // Base64.DEFAULT wraps its output with line breaks, and these are sent inside
                     // the form field.
                     imagestring = Base64.encodeToString(byte_arr, Base64.DEFAULT);


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);

    }

    private void galleryIntent() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_IMAGE);
    }

    /**
     * PNG is lossless, so Android ignores the quality value 70 here.
     */
    public String bitMapToString(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);

        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Requests the permission with REQUEST_CODE, or opens the camera at once under
     * CAMERA_REQUEST_CODE (102) when it is already granted.
     */
    private void askCameraPermission() {
        if (ContextCompat.checkSelfPermission(AddComplainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddComplainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        Intent open_cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(open_cam, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted, which is why
            // the length is checked before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraSelectionDialog();
            } else {
                Toast.makeText(AddComplainActivity.this, "Camera Permission is Required to Use Camera", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void OpenGallery() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, GallaryPick);
    }

    private void ValidateData() {

    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue created in onCreate before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }


}

/*
 * Shows the result of an online payment passed in through the intent extras. On success it also
 * records a receipt with the billing server and sends an SMS notice. initUI picks the success or
 * failure panel from the response code and fires the receipt and SMS requests only on success. A
 * CountDownTimer returns to HomeActivity about seven seconds after creation whatever the outcome,
 * and onDestroy cancels it.
 */
package com.belsalin.akcbrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.CustomerInfo;
import com.belsalin.akcbrc.model.PaymentResponse;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.AppUtils;
import com.belsalin.akcbrc.utils.Constant;
import com.belsalin.akcbrc.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PaymentStatusActivity extends AppCompatActivity {

	private String TAG = PaymentStatusActivity.class.getSimpleName();
	private LinearLayout success, fail;
	private TextView nors, noname, noaccount;
	private TextView yesrs, yesname, yesaccount;
	private PaymentResponse payment;
	private boolean paymentResponse;
	private CountDownTimer countDownTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_status);

		// Must run before initUI, which reads payment and customerInfo and passes paidAmount on to
		// the requests.
		getIntentData();
		initUI();

		// Runs for 7000 ms with a 5200 ms tick interval. onTick does nothing, so only onFinish
		// matters, and it fires about seven seconds after start.
		countDownTimer = new CountDownTimer(7000, 5200) {
			public void onTick(long millisUntilFinished) {


			}

			public void onFinish() {

		Intent in = new Intent(PaymentStatusActivity.this,HomeActivity.class);
        		        		startActivity(in);
        		        		// finish() removes this screen, so Back from the home screen does
        		        		// not show the payment result again.
        		        		finish();


		 }
		 }.start();	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel(); // no home screen from a screen already left
		super.onDestroy();
	}

	private String paidAmount;
	private CustomerInfo customerInfo;

	/**
	 * Precondition: the intent must carry the payment, customer info and paid amount extras. The
	 * code here and in initUI uses them without null checks.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		payment = (PaymentResponse) bundle.getSerializable(Constant.PAYMENT);
		customerInfo = (CustomerInfo) bundle.getSerializable(Constant.ACCOUNT_INNO);
		paidAmount = bundle.getString(Constant.PAID_AMOUNT);
	}

	private void initUI() {

		success = findViewById(R.id.success);
		fail = findViewById(R.id.fail);
		yesrs = findViewById(R.id.yesrs);
		yesname = findViewById(R.id.yesname);
		yesaccount = findViewById(R.id.yesaccount);

		nors = findViewById(R.id.nors);
		noname = findViewById(R.id.noname);
		noaccount = findViewById(R.id.noaccount);

		// Only a code equal to Constant.PAYMENT_SUCCESS counts as success. Any other code shows
		// the failure panel and sends nothing to the server.
		if (payment.getResponse_code() == Constant.PAYMENT_SUCCESS) {
			yesrs.setText("\u20B9 " + payment.getAmount());
			yesname.setText("Acc Name : " + payment.getName());
			yesaccount.setText("Acc No. : " + customerInfo.getAccountNo());
			success.setVisibility(View.VISIBLE);
			// Both requests are queued one after the other and run independently. Neither waits
			// for the other, and neither affects the home-screen timer.
			GenerateBill();
			SendSMS();
			} else {
			nors.setText("\u20B9 " + payment.getAmount());
			noname.setText("Acc Name : " + payment.getName());
			noaccount.setText("Acc No. : " + customerInfo.getAccountNo());
			fail.setVisibility(View.VISIBLE);
		}
	}

	private void SendSMS() {
		// The SMS quotes paidAmount from the extras, not the payment.getAmount() value shown on
		// screen.
		String msg = "Dear Sir, Online payment Account No: " + customerInfo.getAccountNo() + ", " + "Paid Amount: " + paidAmount + ", Examplenet - App";

		Map<String, String> map = new LinkedHashMap<>();
		map.put("mobile", "9000000001");
		map.put("pass", "YOUR_SMS_PASSWORD");
		map.put("senderid", "YOUR_SENDER_ID");
		map.put("to", "9000000002");
		map.put("msg", msg);

		// keep the password out of the log
		Map<String, String> logMap = new LinkedHashMap<>(map);
		// Masking a copy leaves map itself unchanged, so the real value is still sent.
		logMap.put("pass", "***");
		Logger.d(TAG, "send sms map :: " + logMap);
		// Uses the separate SMS client from ApiClient, not the getClient used for the bill
		// request.
		Call<ResponseBody> call = ApiClient.getSmsClient().create(ApiInterface.class).sendSMS(map);
		new RetrofitHelper(this).callAPI(call, new RetrofitHelper.StringRequestHandler() {
			@Override
			public void onSuccess(String result, boolean success, String message) {
				// Shows whatever message the SMS service returned, whether success is true or
				// false.
				AppUtils.showToast(PaymentStatusActivity.this, message);

			}

			@Override
			public void onResponseError(String Error) {
				AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable error) {
				AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));

			}

			@Override
			public void isInternetConnected(boolean isConnected) {
				if (!isConnected) {
					AppUtils.showToast(PaymentStatusActivity.this, getString(R.string.noInternetConnection));
				}
			}
		});
	}
	/**
	 * Posts a receipt for the customer's bill with paymentmode 3 and createdby 2, fixed values.
	 * The receipt date comes from formatting the current time to a string and parsing it back.
	 * Only the day part is used when the request is built.
	 */
	private void GenerateBill(){
				Date date = null;
				try {
    					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss s");
    					String dateString = dateFormat.format(new Date()).toString();
    					date = dateFormat.parse(dateString);
				} catch (ParseException e) {
    				e.printStackTrace();
				}

				// The cheque fields, notes, signature and isprint are sent as empty strings.
				Map<String, String> map=new LinkedHashMap<>(  );
				map.put("accountno", customerInfo.getAccountNo() )	;
				map.put("billid", customerInfo.getBillId() )	;
				map.put("paidamount", paidAmount )	;
				map.put("paymentmode", "3" )	;
				map.put("chqnumber", "")	;
				map.put("cheqdate", "")	;
				map.put("cheqbankname", "" )	;
				map.put("email", customerInfo.getEmail() )	;
				map.put("notes", "" )	;
				map.put("createdby", "2" )	;
				map.put("signature", ""  )	;
				// Reformats the parsed date as month-day-year. For example, the 5th of March gives
				// "03-05-" followed by the year.
				map.put("receiptdate", ""  + (new SimpleDateFormat( "MM-dd-yyyy" )).format( date ).toString())	;
				map.put("isprint", "")	;

				Logger.d( TAG, "bill generate map :: "+map );
				Call<ResponseBody> call= ApiClient.getClient().create( ApiInterface.class ).generateBill( map );
				new RetrofitHelper( PaymentStatusActivity.this ).callAPI( call, new RetrofitHelper.StringRequestHandler() {
					@Override
					public void onSuccess(String result, boolean success, String message) {

					}

					@Override
					public void onResponseError(String Error) {
						AppUtils.showToast( PaymentStatusActivity.this, getString(R.string.ADMIN_ERROR));
							}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable error) {
						AppUtils.showToast( PaymentStatusActivity.this, getString( R.string.ADMIN_ERROR ) );
						}

					@Override
					public void isInternetConnected(boolean isConnected) {
						if (!isConnected) {
							AppUtils.showToast( PaymentStatusActivity.this, getString( R.string.noInternetConnection ) );
						}

					}
				} );
			}


		}

/*
 * Shows the customer profile of the stored account in a set of text views. onCreateView inflates
 * the layout and calls initUI, which finds nine TextViews, creates a non-cancelable progress
 * dialog, and then calls getData. getData shows the dialog and sends accountNo and contractorId to
 * customerDetails through RetrofitHelper. When the reply's status is true, the reply is parsed
 * with Gson and setUIData writes the fields and dismisses the dialog. A false status, an error, a
 * failure or an offline report each dismiss the dialog after a toast or a log.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GeneralFragment extends Fragment {

    private View view;
    /**
     * These views are filled only by setUIData. They are looked up before getData runs, so a reply
     * never writes to an unset view.
     */
    TextView name,customerid,acccountnumber,address,phone,email,networkname,city,outstandings;
    /**
     * Holds the last parsed reply and is replaced on each successful call that has a true status.
     */
    private CustomerDetailModel customerInfoBean;
    private CustomProgressDialoge progressDialoge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_customer_account_info,container,false);
        initUI();
        return view;
    }
    /**
     * Order matters here: the views and the dialog are created before getData, which shows the
     * dialog and whose callbacks use both.
     */
    private void initUI() {
        name=view.findViewById(R.id.txtCustomerName);
        customerid=view.findViewById(R.id.txtCodeCustomer);
        acccountnumber=view.findViewById(R.id.txtAccountNoInfo);
        address=view.findViewById(R.id.txtaddressCustomer);
        phone=view.findViewById(R.id.txtphoneCustomer);
        email=view.findViewById(R.id.txtemailCustomer);
        networkname=view.findViewById(R.id.networkName);
        outstandings=view.findViewById(R.id.outstantdingAmount);
        city=view.findViewById(R.id.txtCity);

        progressDialoge = new CustomProgressDialoge(getActivity());
        progressDialoge.setCancelable(false);

        getData();
    }
    public void getData(){
        // The dialog is shown before the request is built, so it covers the whole call.
        progressDialoge.show();

        Map<String, String> params = new LinkedHashMap<>();
        params.put("accountNo",SavePreferanceData.uAcc(getContext()));
        params.put("contractorId", SavePreferanceData.cid(getContext()));

        Logger.d(Logger.TAG, "filter customer map :: " + params);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> responseBodyCall = apiInterface.customerDetails(params);
        new RetrofitHelper(getActivity())
                .callAPI(responseBodyCall, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String objectResponse, boolean status, String message) {
                        // Parsing and setUIData run only for a true status. setUIData dismisses
                        // the dialog, so this branch has no dismiss of its own.
                        if (status) {
                            customerInfoBean = new GsonBuilder()
                                    .create().fromJson(objectResponse, CustomerDetailModel.class);
                            setUIData(customerInfoBean);
                        }
                        else {
                            Log.e("API_RESPONSE", "onSuccess: else executed");
                            Toast.makeText(getActivity(),"error",Toast.LENGTH_SHORT).show();
                            progressDialoge.dismiss();
                        }

                    }

                    @Override
                    public void onResponseError(String error) {
                        progressDialoge.dismiss();
                        Log.e("API_RESPONSE", "ERROR : " + error);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("API_RESPONSE", "FAILURE : " + t.getMessage());
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean internet) {
                        if (!internet) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            progressDialoge.dismiss();
                        }
                    }
                });
    }

    private void setUIData(CustomerDetailModel customerInfoBean) {

        networkname.setText(customerInfoBean.getNetworkName());
        name.setText(customerInfoBean.getName());
        // Fills the customerid view with the account status string.
        customerid.setText(customerInfoBean.getAccountStatus());
        acccountnumber.setText(customerInfoBean.getAccountNo());
        address.setText(customerInfoBean.getAddress());
        phone.setText(customerInfoBean.getPhone());
        email.setText(customerInfoBean.getEmail());
        // Shows the total outstanding amount as returned, with no currency sign added.
        outstandings.setText(customerInfoBean.getTotalOutStandingAmount());
        city.setText(customerInfoBean.getCity());
        // Dismissed only after every field is set, so the dialog stays up until the screen is
        // filled.
        progressDialoge.dismiss();
    }

}

/*
 * Fetches the customer details of the stored account and lists each bill's month and outstanding
 * amount. onCreateView sets up the RecyclerView, the empty billList and a non-cancelable progress
 * dialog, then calls getData. getData sends accountNo and contractorId to customerDetails through
 * RetrofitHelper. On success the reply is parsed with Gson: an empty bill list raises a "No data
 * found" toast, and otherwise each bill is copied with a rupee sign prefixed to its amount. A
 * BillHistoryAdapter is bound in both cases, while the error, failure and offline callbacks
 * dismiss the dialog with a log or a toast.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.ViewHolder.BillHistoryAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstBillInfo;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class BillFragment extends Fragment {

    private static final String TAG = "BillFragment";

    private RecyclerView recyclerView;
    private BillHistoryAdapter billHistoryAdapter;
    /**
     * Rows shown by BillHistoryAdapter. The list starts empty on each onCreateView and is only
     * appended to in onSuccess.
     */
    private ArrayList<LstBillInfo> billList;
    private View view;
    private CustomProgressDialoge progressDialoge;
    CustomerDetailModel customerDetailModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bill, container, false);

        recyclerView = view.findViewById(R.id.billHistorylistView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        billList = new ArrayList<>();

        // Must be created before getData, which shows the dialog at once and whose callbacks
        // dismiss it.
        progressDialoge = new CustomProgressDialoge(getActivity());
        progressDialoge.setCancelable(false);

        getData();
        return view;
    }

    private void getData() {
        Map<String, String> params = new LinkedHashMap<>();
        // Sends the same two parameters as the other customer-detail screens, inserted here with
        // accountNo first.
        params.put("accountNo",SavePreferanceData.uAcc(getContext()));
        params.put("contractorId", SavePreferanceData.cid(getContext()));

        Logger.d(TAG, "filter customer map :: " + params);

        progressDialoge.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> responseBodyCall = apiInterface.customerDetails(params);

        new RetrofitHelper(getActivity())
                .callAPI(responseBodyCall, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String objectResponse, boolean status, String message) {
                        progressDialoge.dismiss();
                        customerDetailModel = new GsonBuilder()
                                .create().fromJson(objectResponse, CustomerDetailModel.class);
                        // An empty bill list only raises a toast; the adapter below is still
                        // bound, so the list shows no rows.
                        if(customerDetailModel.getLstBillInfo().size()==0){
                            Toast.makeText(getContext(),"No data found",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            for (int i = 0; i < customerDetailModel.getLstBillInfo().size(); i++) {
                                String billMonth = customerDetailModel.getLstBillInfo().get(i).getBillMonth();
                                String Amount = customerDetailModel.getLstBillInfo().get(i).getCurrentOutstanding();

                                LstBillInfo billInfo = new LstBillInfo();
                                billInfo.setBillMonth(billMonth);
                                // Prefixes the rupee sign to the raw string, so an amount of "450"
                                // is stored as "₹450"; no number formatting is applied.
                                billInfo.setCurrentOutstanding("\u20B9"+Amount);
                                billList.add(billInfo);

                                // billList.get(i) is the entry just added, because billList was
                                // empty when the loop began.
                                Log.e("id_LIST", "onSuccess: " + billList.get(i).getBillMonth() + " " + String.valueOf(i));
                            }
                        }
                        // Runs on every successful reply, including the empty case.
                        billHistoryAdapter = new BillHistoryAdapter(getActivity(), billList);
                        recyclerView.setAdapter(billHistoryAdapter);
                        billHistoryAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onResponseError(String error) {
                        progressDialoge.dismiss();
                        // An error reply shows the same "No data found" toast as an empty bill
                        // list.
                        Toast.makeText(getContext(),"No data found",Toast.LENGTH_SHORT).show();
                        Log.e("API_RESPONSE", "ERROR : " + error);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("API_RESPONSE", "FAILURE : " + t.getMessage());
                        progressDialoge.dismiss();
                    }

                    @Override
                    public void isInternetConnected(boolean internet) {
                        // Only a false value shows the toast and dismisses the dialog.
                        if (!internet) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            progressDialoge.dismiss();
                        }
                    }
                });
    }
}

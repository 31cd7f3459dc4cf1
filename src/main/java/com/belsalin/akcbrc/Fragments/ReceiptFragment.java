/*
 * Lists bill receipts for the account stored in SavePreferanceData. onCreateView sets up the
 * RecyclerView and progress dialog, then getData posts the stored account number and contractor id
 * to the customer-details endpoint through RetrofitHelper. On success the JSON is parsed with Gson
 * into CustomerDetailModel. Each receipt's number, date, paid amount and pay mode is copied into
 * receiptList, and a new BillReceiptAdapter is attached. Every callback dismisses the dialog shown
 * before the call, except isInternetConnected when it reports a connection.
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
import com.belsalin.akcbrc.ViewHolder.BillReceiptAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstBillReceiptInfo;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ReceiptFragment extends Fragment {

    private static final String TAG = "ReceiptFragment";
    private View view;

    private RecyclerView recyclerView;
    private BillReceiptAdapter billReceiptAdapter;
    /**
     * Created fresh in each onCreateView, so a recreated view starts empty instead of appending to
     * old receipts.
     */
    private ArrayList<LstBillReceiptInfo> receiptList;
    CustomerDetailModel customerDetailModel;
    private CustomProgressDialoge progressDialoge;

    public ReceiptFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_receipt, container, false);

        recyclerView = view.findViewById(R.id.billReceiptlistView);
        // Declares that the RecyclerView's own size does not depend on its items, so it can skip a
        // relayout when they change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        receiptList = new ArrayList<>();
        // Must exist before getData runs, because getData shows it at once. It is not cancelable,
        // so the user waits until one of the callbacks dismisses it.
        progressDialoge = new CustomProgressDialoge(getActivity());
        progressDialoge.setCancelable(false);
        getData();

        return view;
    }

    private void getData() {
        // LinkedHashMap keeps accountNo before contractorId in insertion order, which is also the
        // order printed in the debug log.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("accountNo", SavePreferanceData.uAcc(getContext()));
        params.put("contractorId", SavePreferanceData.cid(getContext()));
        Logger.d(TAG, "filter customer map :: " + params);

        progressDialoge.show();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .customerDetails(params);

        new RetrofitHelper(getActivity()).callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String response, boolean success, String message) {
                progressDialoge.dismiss();

                customerDetailModel = new GsonBuilder().create().fromJson(response, CustomerDetailModel.class);
                List<LstBillReceiptInfo> receiptInfoList = customerDetailModel.getLstBillReceiptInfo();

                // Only a null list ends here with a toast. An empty list falls through, attaches
                // an adapter with no rows and shows no message.
                if (receiptInfoList == null) {
                    Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Copies only the four displayed fields into fresh LstBillReceiptInfo objects; two
                // receipts in the response give two entries in receiptList, in the same order.
                for (int i = 0; i < customerDetailModel.getLstBillReceiptInfo().size(); i++) {
                    String receiptno = customerDetailModel.getLstBillReceiptInfo().get(i).getReceiptno();
                    String receiptDate = customerDetailModel.getLstBillReceiptInfo().get(i).getReceiptDate();
                    String paidAmount = customerDetailModel.getLstBillReceiptInfo().get(i).getPaidAmount();
                    String payMode = customerDetailModel.getLstBillReceiptInfo().get(i).getPayMode();

                    LstBillReceiptInfo receiptInfo = new LstBillReceiptInfo();
                    receiptInfo.setReceiptno(receiptno);
                    receiptInfo.setReceiptDate(receiptDate);
                    receiptInfo.setPaidAmount(paidAmount);
                    receiptInfo.setPayMode(payMode);

                    receiptList.add(receiptInfo);
                }

                // Setting a new adapter already makes the RecyclerView load its items;
                // notifyDataSetChanged then refreshes the same data once more.
                billReceiptAdapter = new BillReceiptAdapter(getActivity(), receiptList);
                recyclerView.setAdapter(billReceiptAdapter);
                billReceiptAdapter.notifyDataSetChanged();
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
            public void isInternetConnected(boolean isInternetConnected) {
                // Only a missing connection is acted on. When connected, the dialog stays up until
                // onSuccess, onResponseError or onFailure dismisses it.
                if (!isInternetConnected) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    progressDialoge.dismiss();
                }
            }
        });
    }
}

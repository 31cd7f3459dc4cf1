/*
 * Shows a customer's add-on packages in a vertical list. When the view is created, onCreateView
 * sets up the RecyclerView, an empty list and a progress dialog that can't be cancelled, reads the
 * saved account number, then starts getData. getData sends the contractor id and account number
 * through RetrofitHelper. On success the JSON is parsed into a CustomerDetailModel, each add-on
 * entry is copied into addonPackageList, and a new adapter is bound to the list. The error,
 * failure and offline callbacks only log or toast and close the dialog, so the list stays empty in
 * those cases.
 */
package com.belsalin.akcbrc.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.ViewHolder.AddOnPackageAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstAddOnPkgInfo;
import com.belsalin.akcbrc.model.PackageInfoBean;
import com.belsalin.akcbrc.retrofit.retrofit.ApiClient;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AddOnPackage extends Fragment {
    private PackageInfoBean packageInfoBean;
    private RecyclerView recyclerViewaddonpackage;
    private AddOnPackageAdapter addOnPackageAdapter;
    private ArrayList<LstAddOnPkgInfo> addonPackageList;
    private CustomProgressDialoge progressDialoge;
    /**
     * acno holds the account number sent as accountNo; it is read once each time the view is
     * created.
     */
    String acno,accountNoIntent;
    CustomerDetailModel customerDetailModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addon, container, false);

        recyclerViewaddonpackage = view.findViewById(R.id.adonPackagelistView);
        // Tells the RecyclerView that adapter changes don't change its own size, so it can skip a
        // full relayout when they happen.
        recyclerViewaddonpackage.setHasFixedSize(true);
        recyclerViewaddonpackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each view creation gets a new list, so a recreated view doesn't append to rows from an
        // earlier response.
        addonPackageList = new ArrayList<>();
        progressDialoge = new CustomProgressDialoge(getActivity());
        // With cancel turned off, the back key can't close the dialog; it stays up until a
        // callback below dismisses it.
        progressDialoge.setCancelable(false);

        getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns an empty string if nothing has been saved under "uAcc", and the request then
        // goes out with an empty accountNo.
        acno = SavePreferanceData.uAcc(getContext());
        // Runs after the list and the dialog exist, because the callbacks use both.
        getData();
        return view;
    }

    private void getData() {
        // LinkedHashMap keeps insertion order, so both the log line and the request list
        // contractorId before accountNo.
        LinkedHashMap<String, String> InfoMap = new LinkedHashMap<>();
        InfoMap.put("contractorId", SavePreferanceData.cid(getContext()));
        InfoMap.put("accountNo", acno);

        Logger.d(Logger.TAG, "filter customer map :: " + InfoMap);
        Call<ResponseBody> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .customerDetails(InfoMap);

        // Every callback below dismisses progressDialoge.
        progressDialoge.show();
        RetrofitHelper helper = new RetrofitHelper(getActivity());

        helper.callAPI(call, new RetrofitHelper.StringRequestHandler() {
            @Override
            public void onSuccess(String json, boolean isSuccess, String message) {
                progressDialoge.dismiss();
                // Gson maps the response body onto CustomerDetailModel; this method reads only its
                // add-on list and its base package list.
                customerDetailModel = new GsonBuilder().create().fromJson(json, CustomerDetailModel.class);
                // One row per add-on entry: a response with three add-on entries yields three
                // rows, and an empty add-on list yields an adapter with no rows.
                for (int i = 0; i < customerDetailModel.getLstAddOnPkgInfo().size(); i++) {
                    String devicename = customerDetailModel.getLstAddOnPkgInfo().get(i).getDEVICENAME();
                    String addstartdate = customerDetailModel.getLstAddOnPkgInfo().get(i).getADDSTARTDATE();
                    String addenddate = customerDetailModel.getLstAddOnPkgInfo().get(i).getADDENDDATE();
                    String packagename = customerDetailModel.getLstAddOnPkgInfo().get(i).getPACKAGENAME();

                    // Only device name, start date, end date and package name are copied into the
                    // new entry, so no other field of the response entry reaches the adapter.
                    LstAddOnPkgInfo packageInfoBean = new LstAddOnPkgInfo();
                    packageInfoBean.setDEVICENAME(devicename);
                    packageInfoBean.setADDSTARTDATE(addstartdate);
                    packageInfoBean.setADDENDDATE(addenddate);
                    packageInfoBean.setPACKAGENAME(packagename);
                    addonPackageList.add(packageInfoBean);
                    // This log reads the first base package entry, so it is left out when the
                    // base package list is empty.
                    if (!customerDetailModel.getLstBasePkgInfo().isEmpty())
                        Log.e("API_RESPONSE", "onSuccess1: " + customerDetailModel.getLstAddOnPkgInfo().get(i).getDEVICENAME() + customerDetailModel.getLstBasePkgInfo().get(0).getMQNo() + customerDetailModel.getLstBasePkgInfo().get(0).getPkgName() + customerDetailModel.getLstAddOnPkgInfo().get(i).getADDSTARTDATE());
                }
                // The adapter is built after the loop, so it receives the complete list in one
                // step.
                addOnPackageAdapter = new AddOnPackageAdapter(getActivity(), addonPackageList);
                recyclerViewaddonpackage.setAdapter(addOnPackageAdapter);
                addOnPackageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String message) {
                progressDialoge.dismiss();
                Log.e("API_RESPONSE", "ERROR : " + message);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("API_RESPONSE", "FAILURE : " + t.getMessage());
                progressDialoge.dismiss();
            }

            @Override
            public void isInternetConnected(boolean isInternetConnected) {
                // A connected result does nothing here; the dialog then stays up until onSuccess,
                // onResponseError or onFailure runs.
                if (!isInternetConnected)
                {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    progressDialoge.dismiss();
                }
            }
        });
    }
}

/*
 * Shows a customer's à la carte packages in a vertical list. onCreateView prepares the
 * RecyclerView, an empty list and a progress dialog that can't be cancelled, reads the stored
 * account number and calls getData. getData sends the contractor id and account number to the
 * customer details endpoint through RetrofitHelper. On success it copies each à la carte entry
 * from the parsed CustomerDetailModel into alacartePackageList and binds a new adapter. The other
 * callbacks log or toast and close the dialog without filling the list.
 */
package com.belsalin.akcbrc.Fragments;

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
import com.belsalin.akcbrc.ViewHolder.AlaCartePackageAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstAlaCartePkgInfo;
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

public class AlaCartPackage extends Fragment {
    private PackageInfoBean packageInfoBean;
    private RecyclerView recyclerViewalacartepackage;
    private AlaCartePackageAdapter alaCartePackageAdapter;
    private ArrayList<LstAlaCartePkgInfo> alacartePackageList;
    private CustomProgressDialoge progressDialoge;
    /**
     * acno is filled from preferences in onCreateView and becomes the request's accountNo.
     */
    String acno, accountNoIntent;
    CustomerDetailModel customerDetailModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alacarte, container, false);
        recyclerViewalacartepackage = view.findViewById(R.id.alacartPackagelistView);
        // The list's own size is declared independent of adapter contents, which lets RecyclerView
        // avoid a full relayout when items change.
        recyclerViewalacartepackage.setHasFixedSize(true);
        recyclerViewalacartepackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh list is made on every view creation, so rows from an earlier response aren't
        // carried into a recreated view.
        alacartePackageList = new ArrayList<>();
        progressDialoge = new CustomProgressDialoge(getActivity());
        // The back key can't close this dialog, so it only disappears when one of the callbacks in
        // getData dismisses it.
        progressDialoge.setCancelable(false);
        // Empty when "uAcc" was never stored, in which case getData sends an empty accountNo.
        acno = SavePreferanceData.uAcc(getContext());
        // Must follow the list and dialog setup, since both are used by the request callbacks.
        getData();
        return view;
    }

    private void getData() {
        // Insertion order is kept, so contractorId precedes accountNo in the log and in the
        // request.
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
                // The whole response is parsed, but only the à la carte list and the base package
                // list are read from it.
                customerDetailModel = new GsonBuilder().create().fromJson(json, CustomerDetailModel.class);
                // Builds one row per à la carte entry; for example, two entries give two rows, and
                // none gives an empty list on screen.
                for (int i = 0; i < customerDetailModel.getLstAlaCartePkgInfo().size(); i++) {
                    String devicename = customerDetailModel.getLstAlaCartePkgInfo().get(i).getDEVICENAME();
                    String addstartdate = customerDetailModel.getLstAlaCartePkgInfo().get(i).getADDSTARTDATE();
                    String addenddate = customerDetailModel.getLstAlaCartePkgInfo().get(i).getADDENDDATE();
                    String packagename = customerDetailModel.getLstAlaCartePkgInfo().get(i).getPACKAGENAME();

                    // Copies four fields only (device name, start date, end date, package name);
                    // any other data in the response entry isn't passed on.
                    LstAlaCartePkgInfo packageInfoBean = new LstAlaCartePkgInfo();
                    packageInfoBean.setDEVICENAME(devicename);
                    packageInfoBean.setADDSTARTDATE(addstartdate);
                    packageInfoBean.setADDENDDATE(addenddate);
                    packageInfoBean.setPACKAGENAME(packagename);
                    alacartePackageList.add(packageInfoBean);
                    // This log reads the first base package entry, so it is left out when the
                    // base package list is empty.
                    if (!customerDetailModel.getLstBasePkgInfo().isEmpty())
                        Log.e("API_RESPONSE", "onSuccess1: " + customerDetailModel.getLstAlaCartePkgInfo().get(i).getDEVICENAME() + customerDetailModel.getLstBasePkgInfo().get(0).getMQNo() + customerDetailModel.getLstBasePkgInfo().get(0).getPkgName() + customerDetailModel.getLstAlaCartePkgInfo().get(i).getADDSTARTDATE());
                }
                // The adapter is created once the loop ends, so it is handed the finished list.
                alaCartePackageAdapter = new AlaCartePackageAdapter(getActivity(), alacartePackageList);
                recyclerViewalacartepackage.setAdapter(alaCartePackageAdapter);
                alaCartePackageAdapter.notifyDataSetChanged();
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
                // Only a lost connection triggers the toast and dismissal; when connected, the
                // dialog waits for the other callbacks.
                if (!isInternetConnected)
                {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    progressDialoge.dismiss();
                }
            }
        });
    }
}

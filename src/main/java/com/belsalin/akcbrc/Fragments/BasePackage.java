/*
 * Shows the base-package rows of the account stored in SavePreferanceData as a vertical list.
 * onCreateView builds the RecyclerView and a non-cancelable progress dialog, reads the account
 * number into acno, and then calls getData. That order means the dialog, the list and acno all
 * exist before any callback uses them. getData posts contractorId and accountNo to customerDetails
 * through RetrofitHelper. A successful reply is parsed by Gson into CustomerDetailModel, each
 * base-package entry is copied into basePackageList, and a new BasePackageAdapter is bound. Every
 * callback dismisses the dialog, except an isInternetConnected report of true.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.SavePreferanceData;
import com.belsalin.akcbrc.ViewHolder.BasePackageAdapter;
import com.belsalin.akcbrc.customview.CustomProgressDialoge;
import com.belsalin.akcbrc.model.CustomerDetailModel;
import com.belsalin.akcbrc.model.LstBasePkgInfo;
import com.belsalin.akcbrc.model.PackageInfoBean;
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

public class BasePackage extends Fragment {
    /**
     * Holds the last parsed customer-details reply. It is replaced on each successful response and
     * read only inside onSuccess.
     */
    CustomerDetailModel customerDetailModel;

    private RecyclerView recyclerViewBasepackage;
    private BasePackageAdapter packageAdapter;
    private PackageInfoBean packageInfoBean;
    private CustomProgressDialoge progressDialoge;
    /**
     * Rows handed to the adapter. The list is created fresh in onCreateView, so a recreated view
     * starts empty before getData appends to it.
     */
    private ArrayList<LstBasePkgInfo> basePackageList;
    /**
     * Account number read from preferences and sent as the accountNo request parameter.
     */
    String acno;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basepackage, container, false);

        recyclerViewBasepackage = view.findViewById(R.id.basePackagelistView);
        // Lets the RecyclerView skip re-measuring itself when item contents change, because its
        // own size does not depend on them.
        recyclerViewBasepackage.setHasFixedSize(true);
        recyclerViewBasepackage.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewBasepackage.setItemAnimator(new DefaultItemAnimator());

        progressDialoge = new CustomProgressDialoge(getActivity());
        // Back presses and outside touches cannot close the dialog, so only the request callbacks
        // below dismiss it.
        progressDialoge.setCancelable(false);

        basePackageList = new ArrayList<>();

        // Must be read before getData, which puts acno into the request map.
        acno= SavePreferanceData.uAcc(getContext());

        getData();

        return view;
    }


    /**
     * Requests customer details and copies each base-package row into basePackageList, then binds
     * a new adapter, showing progressDialoge while the request runs.
     */
    private void getData() {
        // LinkedHashMap keeps insertion order, so the logged map and the parameters list
        // contractorId before accountNo.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("contractorId", SavePreferanceData.cid(getContext()));
        params.put("accountNo",acno);

        Logger.d(Logger.TAG, "filter customer map :: " + params);

        progressDialoge.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> responseBodyCall = apiInterface.customerDetails(params);
        new RetrofitHelper(getActivity())
                .callAPI(responseBodyCall, new RetrofitHelper.StringRequestHandler() {
                    @Override
                    public void onSuccess(String objectResponse, boolean status, String message) {
                        // Dismissed before parsing, so the dialog closes even if the rest of this
                        // handler throws.
                        progressDialoge.dismiss();

                        customerDetailModel = new GsonBuilder().create().fromJson(objectResponse, CustomerDetailModel.class);
                        // Appends one row per base-package entry in the reply; for example, a
                        // reply with three entries appends three rows to basePackageList.
                        for(int i=0;i<customerDetailModel.getLstBasePkgInfo().size();i++) {
                            String deviceno=customerDetailModel.getLstBasePkgInfo().get(i).getDeviceNo();
                            String mqno=customerDetailModel.getLstBasePkgInfo().get(i).getMQNo();
                            String pkgname=customerDetailModel.getLstBasePkgInfo().get(i).getPkgName();
                            String updatedon=customerDetailModel.getLstBasePkgInfo().get(i).getUpdatedOn();

                            // A fresh object that carries only the DeviceNo, MQNo, PkgName and
                            // UpdatedOn values; any other fields of the parsed entry are left
                            // behind.
                            LstBasePkgInfo bankdetails = new LstBasePkgInfo();
                            bankdetails.setDeviceNo(deviceno);
                            bankdetails.setMQNo(mqno);
                            bankdetails.setPkgName(pkgname);
                            bankdetails.setUpdatedOn(updatedon);
                            basePackageList.add(bankdetails);

                            Log.e("API_RESPONSE", "onSuccess1: " + customerDetailModel.getLstBasePkgInfo().get(i).getDeviceNo() +
                                    customerDetailModel.getLstBasePkgInfo().get(0).getMQNo() + customerDetailModel.getLstBasePkgInfo().get(0).getPkgName()+
                                    customerDetailModel.getLstBasePkgInfo().get(i).getUpdatedOn());
                        }

                        // A new adapter over the filled list replaces any earlier one, and
                        // notifyDataSetChanged then asks the view to redraw every row.
                        packageAdapter = new BasePackageAdapter(getActivity(), basePackageList);
                        recyclerViewBasepackage.setAdapter(packageAdapter);
                        packageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseError(String error) {
                        // After an error reply the list stays empty and no adapter is set, so the
                        // screen shows no rows.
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
                        // A true value does nothing here, leaving the dialog to the other
                        // callbacks.
                        if (!internet) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            progressDialoge.dismiss();
                        }
                    }
                });
    }
}

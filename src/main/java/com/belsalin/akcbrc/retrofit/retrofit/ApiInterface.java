/*
 * Declares the service endpoints as Retrofit calls. All but one are form-encoded POSTs: the map's
 * entries become form fields in the request body. Each path is relative, so it resolves against
 * the base URL of whichever Retrofit instance creates this interface. Most calls return the raw
 * body, which RetrofitHelper reads as a JSON string.
 */
package com.belsalin.akcbrc.retrofit.retrofit;

import com.belsalin.akcbrc.model.CustomerDetailModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("FilterCustomerForCustomerAppWithContractor")
    Call<ResponseBody> filterCustomer(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("UpdateCustomerPhone")
    Call<ResponseBody> updatePhone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("UpdateCustomerEmail")
    Call<ResponseBody> updateEmail(@FieldMap Map<String, String> param);

    /**
     * Posts to the same path as getcustomerDetails, but returns the body unparsed instead of
     * converting it with Gson.
     */
    @FormUrlEncoded
    @POST("GetCustomerAllDetails")
    Call<ResponseBody> customerDetails(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("GetAllComplainsByAccountNoForCustomerApp")
    Call<ResponseBody> getComplain(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("SaveComplainForNewCustomerApp")
    Call<ResponseBody> savecomplain(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("GetComplainDetails")
    Call<ResponseBody> getComplainDetails(@FieldMap Map<String, String> param);

    /**
     * Same endpoint as customerDetails, but Gson maps the response into CustomerDetailModel.
     */
    @FormUrlEncoded
    @POST("GetCustomerAllDetails")
    Call<CustomerDetailModel> getcustomerDetails(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("GenerateBillReceipt")
    Call<ResponseBody> generateBill(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("AddComplainCommentForCustomerApp")
    Call<ResponseBody> addComments(@FieldMap Map<String, String> param);


    /**
     * A GET whose map entries are sent as URL query parameters, not form fields.
     */
    @GET("smsstatuswithid.aspx")
    Call<ResponseBody> sendSMS(@QueryMap Map<String, String> params);


}

/*
 * Holds the same payment keys, codes and gateway settings as Constant, plus five key strings for
 * profile values. The non-final fields can be reassigned at run time, and because they are static
 * the change is shared by every reader. The two classes are separate, so a change to one does not
 * affect the other.
 */
package com.belsalin.akcbrc.utils;

public class LcoConstant {

    /**
     * These key strings for profile values are not final, so reassigning one changes the key for
     * all code that reads it.
     */
    public static String  EMAILID ="email";
    public static String LCOCODE ="lcocode";
    public static String NAME ="name";
    public static String PHONE ="phone";
    public static String ADDRESS ="address";

    public static String ACCOUNT_INNO = "Account info";
    public static String AMOUNT = "Amount";
    public static String PAID_AMOUNT = "Paid Amount";
    public static int REQ_FOR_ATOM_PAY = 2;
    public static String PAYMENT_RESPONSE = "Payment Response";
    /**
     * There is no initializer, so the value starts at 0, while PAYMENT_FAILED is 1000.
     */
    public static int PAYMENT_SUCCESS;
    public static int PAYMENT_FAILED = 1000;
    public static String PAYMENT = "Payment";
    public static String PG_ORDER_ID = "";
    final public static String ATOM_MERCHANT_ID = "YOUR_MERCHANT_ID";        //your mmc id
    final public static String ATOM_LOGIN_ID    = "YOUR_LOGIN_ID";     //your merchant login id
    final public static String ATOM_LOGIN_PASSWORD  = "YOUR_LOGIN_PASSWORD";        //your merchant login password
    final public static String ATOM_PROD_ID     = "CONCEPT";           //product id
    final public static String ATOM_CURRENCY    = "INR";
    final public static String CONTRACTOR_ID = "1";        //Contractor id

    public static final String PG_API_KEY = "YOUR_PG_API_KEY";
    public static final String PG_MODE = "LIVE";
    public static final String PG_CURRENCY = "INR";
    public static final String PG_DESCRIPTION = "payment";
    public static final String PG_UDF1 = "";
    public static final String PG_UDF2 = "";
    public static final String PG_UDF3 = "";
    public static final String PG_UDF4 = "";
    public static final String PG_UDF5 = "";
    /**
     * Zip and city differ from the values in Constant, so the location sent depends on which class
     * the calling code reads.
     */
    public static final String PG_ZIPCODE = "389151";
    public static final String PG_CITY = "Dahod";
    public static final String PG_STATE = "Gujarat";
    public static final String PG_COUNTRY = "IND";
    public static final String PG_RETURN_URL = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";

}

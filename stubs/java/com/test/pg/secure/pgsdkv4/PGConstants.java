// Stand-in for the payment gateway SDK's PGConstants (com.test.pg.secure.pgsdkv4): the request code
// the payment screen is started with and the result extra that carries its JSON answer.
package com.test.pg.secure.pgsdkv4;

public class PGConstants {

    public static final int REQUEST_CODE = 10000;

    public static final String PAYMENT_RESPONSE = "paymentResponse";
}

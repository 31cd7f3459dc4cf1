/*
 * Exposes two fixed string constants, an email and a password.
 */
package com.belsalin.akcbrc.model;

public class Utils  {
    public final static String EMAIL = "service.account@mail.example";
    public final static String PASSWORD = "PASSWORD_PLACEHOLDER";
}

/*
 * Three outcomes of an HTTP call: success, failure and abnormal. Success may throw JSON or
 * encoding errors, and abnormal may throw JSON errors.
 */
package com.fenvetro.anjian.inter;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public interface OkHttpCallback {
    void onSuccessful(String msg) throws JSONException, UnsupportedEncodingException;
    void onFailure(String err);
    void onAbnormal(String error) throws JSONException;
}

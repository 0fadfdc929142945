/*
 * Runs a two-step flow that changes either the mobile number or the password, chosen by the type
 * extra and working on the MyMemberInfo passed in. In step one, phoneLayout is shown: the user
 * requests a code for the current number, and checkVerificationCode posts it with check type 11.
 * On success the same two inputs are reused inside nameLayout, which becomes visible. For mobile,
 * they take a new number and a code sent to it, checked with type 12. For password, they take a
 * new password and its confirmation, which changePassword posts. The click handlers, the text
 * watchers and the check callback all branch on whether nameLayout is visible.
 */
package com.fenvetro.anjian.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.databinding.ActivityMyAccoutChangeBinding;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.model.MyMemberInfo;
import com.fenvetro.anjian.view.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccoutChange extends AppCompatActivity {
    /**
     * Holds "mobile" or "password" from the intent and is compared with equals throughout.
     */
    private String pageType;
    /**
     * Created on the first successful code request and reused after that. Each request calls
     * start() on the same 60-second countdown.
     */
    private MyCountDownTimer timer;
    private ActivityMyAccoutChangeBinding binding;
    private MyMemberInfo info;
    /**
     * Track whether the first and second inputs are valid; changeButtonState highlights the button
     * only when both are true. nameState starts true because step one has no first input to check.
     */
    private boolean nameState , passwordState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.activity_my_accout_change);
        binding.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nameState = true;
        passwordState = false;
        pageType = getIntent().getStringExtra("type");
        //userInfo
        this.info = (MyMemberInfo)getIntent().getSerializableExtra("userInfo");
        // Any other type calls finish(). The title shows which flow is running.
        if(pageType.equals("mobile")) binding.textView12.setText(getResources().getString(R.string.reset_number));
        else if(pageType.equals("password")) binding.textView12.setText(getResources().getString(R.string.reset_password));
        else finish();

        // Every flow starts on step one: the current-number verification is shown and the
        // second-step inputs are hidden.
        binding.phoneLayout.setVisibility(View.VISIBLE);
        binding.nameLayout.setVisibility(View.GONE);

        String phone = info.getMobile();
        // Only an 11-character number is masked. For example, 13800001234 becomes 138****1234
        // through the two captured groups. Other lengths, and 11 characters that are not all
        // digits, are shown unchanged.
        if(phone.length() == 11){
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        binding.textView63.setText(String.format(getResources().getString(R.string.current_number) , phone));

        binding.textView289.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to stop repeated requests. runOnUIThread re-enables it on
                // failure, and recoverVerificationView re-enables it when the countdown ends.
                binding.textView289.setClickable(false);
                // In the mobile flow's second step, the code goes to the new number typed in
                // textView70, which must pass isMobileNO first. In step one it goes to the stored
                // current number.
                if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                    String url = "https://www.server.example:8080/" + CustomHttpUrl.changeMobileVerification;
                    String loginPhoneNumber = binding.textView70.getText().toString().trim();
                    if (isMobileNO(loginPhoneNumber)) {
                        sendVerificationCode(url, loginPhoneNumber);
                    } else {
                        binding.textView289.setClickable(true);
                        ToastUtils.show(MyAccoutChange.this, CustomWord.userInputWrong);
                    }
                }else{
                    String url = "https://www.server.example:8080/" + CustomHttpUrl.changeCount;
                    sendVerificationCode(url, info.getMobile());
                }
            }
        });

        binding.textView70.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // In step one, textView70 has nothing to validate, so nameState stays true. In
                // step two it must be a valid password, or a valid new number in the mobile flow.
                if(pageType.equals("password")){
                    nameState = true;
                    if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                        nameState = isPasswordRight(s.toString());
                    }
                }else{
                    nameState = true;
                    if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                        nameState = isMobileNO(s.toString());
                    }
                }
                changeButtonState();
            }
        });

        binding.textView72.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code counts as complete at exactly six characters after trimming, e.g.
                // "123456". In the password flow's second step this field is the confirmation, so
                // it must pass isPasswordRight instead.
                boolean codeComplete = false;
                if(s.toString().trim().length() == 6){
                    codeComplete = true;
                }
                if(pageType.equals("password")){
                    if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                        passwordState = isPasswordRight(s.toString());
                    }else{
                        passwordState = codeComplete;
                    }
                }else{
                    passwordState = codeComplete;
                }
                changeButtonState();
            }
        });


        binding.button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button re-validates its inputs itself, because changeButtonState only
                // changes the background and never disables it.
                if(pageType.equals("mobile")){
                    if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                        String newMobile = binding.textView70.getText().toString().trim();
                        String verificationCode = binding.textView72.getText().toString().trim();
                        if (isMobileNO(newMobile)) {
                            // Type 12 checks the code that was sent to the new number. On success
                            // the screen finishes.
                            checkVerificationCode(12, verificationCode, newMobile);
                        } else {
                            ToastUtils.show(MyAccoutChange.this, CustomWord.userInputWrong);
                        }
                    }else{
                        String verificationCode = binding.textView72.getText().toString().trim();
                        // A code must be exactly six digits: the length test plus \d{6} rejects
                        // e.g. "12a456" and shows a toast instead of sending a request.
                        if(verificationCode.length() == 6 && verificationCode.matches("\\d{6}")){
                            checkVerificationCode(11, verificationCode, info.getMobile());
                        }else{
                            ToastUtils.show(MyAccoutChange.this, CustomWord.userInputVerificationWrong);
                        }
                    }
                }else{
                    if(binding.nameLayout.getVisibility() == View.VISIBLE) {
                        String password = binding.textView70.getText().toString().trim();
                        String confirmPassword = binding.textView72.getText().toString().trim();
                        // The two entries must match before the strength rule is applied, so a
                        // mismatch is reported first.
                        if (!password.equals(confirmPassword)) {
                            ToastUtils.show(MyAccoutChange.this, "密码输入不一致");
                        } else {
                            if (isPasswordRight(confirmPassword)) {
                                changePassword(password, confirmPassword);
                            } else {
                                ToastUtils.show(MyAccoutChange.this, "请输入8-16位字母数字混合密码");
                            }
                        }
                    }else {
                        String verificationCode = binding.textView72.getText().toString().trim();
                        if (verificationCode.length() == 6 && verificationCode.matches("\\d{6}")) {
                            checkVerificationCode(11, verificationCode, info.getMobile());
                        } else {
                            ToastUtils.show(MyAccoutChange.this, CustomWord.userInputVerificationWrong);
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes the background only: loginbtnchanged when both inputs are valid, loginbtn otherwise.
     */
    private void changeButtonState(){
        if(nameState && passwordState){
            binding.button6.setBackground(getResources().getDrawable(R.drawable.loginbtnchanged));
        }else {
            binding.button6.setBackground(getResources().getDrawable(R.drawable.loginbtn));
        }
    }

    /**
     * Posts the number as the mobile field. Only a successful response starts the countdown;
     * failures re-enable the code button through runOnUIThread.
     */
    private void sendVerificationCode(String url , String loginPhoneNumber){
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("mobile", loginPhoneNumber);
        CusOkHttpClient.doPost(url,item, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                setTimerStart();
            }

            @Override
            public void onFailure(String msg) {
                runOnUIThread(msg);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                JSONObject jsonObject = new JSONObject(msg);
                runOnUIThread(jsonObject.optString("message"));
            }
        });
    }

    /**
     * The check type is appended to the endpoint path: 11 for the current number, 12 for a new
     * one. The code and mobile go in the body.
     */
    private void checkVerificationCode(int checkType , String code , String mobile){
        String url = "https://www.server.example:8080/" + CustomHttpUrl.checkVerification + checkType;
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("code", code);
        item.put("mobile", mobile);
        CusOkHttpClient.doPost(url,item, new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In the mobile flow's second step, success ends the activity. Otherwise
                        // it moves to step two by swapping the layouts and reconfiguring both
                        // inputs.
                        if(pageType.equals("mobile")){
                            if(binding.nameLayout.getVisibility() == View.VISIBLE){
                                ToastUtils.show(MyAccoutChange.this , getResources().getString(R.string.reset_phone_success));
                                finish();
                            }else {
                                binding.button6.setText(getResources().getString(R.string.myasurechange));
                                binding.phoneLayout.setVisibility(View.GONE);
                                binding.nameLayout.setVisibility(View.VISIBLE);
                                binding.textView70.setHint(getResources().getString(R.string.myaoldphone));
                                binding.textView70.setText("");
                                // The first input is limited to 11 characters for a mobile number,
                                // and the code field below to 6.
                                binding.textView70.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                                binding.textView70.setInputType(InputType.TYPE_CLASS_TEXT);

                                binding.textView72.setText("");
                                binding.textView72.setInputType(InputType.TYPE_CLASS_TEXT);
                                binding.textView72.setHint(getResources().getString(R.string.login_verification_code));
                                binding.textView72.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                                // Clearing the fields above fires the text watchers, which already
                                // see nameLayout as visible. Both flags are then forced to false
                                // so the button starts unhighlighted.
                                nameState = false;
                                passwordState = false;
                                // CountDownTimer.cancel does not call onFinish, so onFinish is
                                // called directly. This restores the code button at once, so a
                                // code can be requested for the new number without waiting.
                                if(timer != null) {
                                    timer.cancel();
                                    timer.onFinish();
                                }
                            }
                        }else {
                            // In the password flow, only step one's successful check lands here.
                            // Step two submits through changePassword instead.
                            if(binding.nameLayout.getVisibility() != View.VISIBLE){
                                binding.button6.setText(getResources().getString(R.string.myasurechange));
                                binding.phoneLayout.setVisibility(View.GONE);
                                binding.nameLayout.setVisibility(View.VISIBLE);
                                binding.textView70.setText("");
                                binding.textView70.requestFocus();
                                binding.textView70.setHint(getResources().getString(R.string.myanewpd));

                                // Both password fields are capped at 16 characters, the upper
                                // bound of isPasswordRight, and masked with the password
                                // variation.
                                binding.textView70.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                                binding.textView70.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

                                // The code button is hidden because the password step sends no
                                // further code.
                                binding.textView289.setVisibility(View.GONE);

                                binding.textView72.setText("");
                                binding.textView72.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                binding.textView72.setHint(getResources().getString(R.string.myasure));
                                binding.textView72.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                                binding.view41.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUIThread(msg);
            }

            @Override
            public void onAbnormal(String msg) throws JSONException {
                JSONObject jsonObject = new JSONObject(msg);
                runOnUIThread(jsonObject.optString("message"));
            }
        });
    }


    //提示信息
    private void runOnUIThread(String msg){
        // Shared failure path for every request: it re-enables the code button and shows the
        // message as a toast on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.textView289.setClickable(true);
                ToastUtils.show(MyAccoutChange.this , msg);
            }
        });
    }


    /**
     * Sends the password twice, as newpassword and comfirmpassword, through the doPost overload
     * that also receives the activity. On success it shows a toast and closes the screen.
     */
    private void changePassword(String password , String confirmpassword){
        String url = "https://www.server.example:8080/" + CustomHttpUrl.changePassword;
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("newpassword", password);
        item.put("comfirmpassword", confirmpassword);
        CusOkHttpClient.doPost(this , url , item , new OkHttpCallback() {
            @Override
            public void onSuccessful(String msg) throws JSONException, UnsupportedEncodingException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(MyAccoutChange.this , getResources().getString(R.string.reset_pass_success));
                        finish();
                    }
                });
            }
            @Override
            public void onFailure(String msg) {
                runOnUIThread(msg);
            }
            @Override
            public void onAbnormal(String msg) throws JSONException {
                JSONObject jsonObject = new JSONObject(msg);
                runOnUIThread(jsonObject.optString("message"));
            }
        });
    }


    /**
     * 定义密码复杂度
     */
    public boolean isPasswordRight(String str) {
        // Requires 8 to 16 ASCII letters and digits with at least one of each. The lookaheads
        // reject all-digit and all-letter strings, so "abc12345" passes while "12345678" and
        // "abcdefgh" fail. Null, or fewer than eight characters after trimming, returns false
        // before the pattern runs.
        if(str == null || str.trim().length() < 8) return false;
        //定义密码复杂度
        String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        return str.matches(pattern);
    }

    /**
     * 判断是否为手机号
     */
    public  boolean isMobileNO(String phoneNumber) {
        // Null, or fewer than 11 characters after trimming, returns false without running the
        // pattern.
        if(phoneNumber == null || phoneNumber.trim().length() < 11) return false;
        // The whole string must be 11 digits starting with 1 and then one of 3 to 9;
        // matches() allows no surrounding spaces.
        String regExp = "[1][3456789]\\d{9}";
        return phoneNumber.matches(regExp);
    }

    // 开始倒计时
    private void setTimerStart() {
        // UI线程中操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Greys the button for the length of the countdown. recoverVerificationView
                // restores the light style.
                binding.textView289.setTextColor(getResources().getColor(R.color.color_three));
                binding.textView289.setBackgroundResource(R.drawable.shape_verification_dark);
                if(timer == null) {
                    timer = new MyCountDownTimer(60 * 1000, 1000);
                }
                timer.start();
            }
        });
    }

    // 恢复倒计时按钮的样式/状态
    private void recoverVerificationView() {
        binding.textView289.setBackgroundResource(R.drawable.shape_verification_light);
        binding.textView289.setTextColor(getResources().getColor(R.color.menu));
        binding.textView289.setText(getResources().getString(R.string.login_get_verification));
        binding.textView289.setClickable(true);
    }

    // 限时倒计时
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to * {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive * {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 45500 ms remaining displays 45 followed by
            // secondUnit.
            binding.textView289.setText(millisUntilFinished / 1000 + CustomWord.secondUnit);
        }

        @Override
        public void onFinish() {
            // A natural finish and the manual call after a successful step-one mobile check both
            // restore the code button the same way.
            recoverVerificationView();
        }
    }

    @Override
    public void finish() {
        // Cancelling here stops onTick from writing to the binding after the screen has closed.
        if(timer != null) timer.cancel();
        super.finish();
    }



}

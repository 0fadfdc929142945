/*
 * Drives the phone-and-password sign-in screen. Text watchers on the two fields validate input and
 * set userChange and passwordChange, and together those flags pick the login button's highlighted
 * background. Touch listeners turn each field's right-hand icon into a clear control or a
 * password-visibility toggle. Pressing login disables the button, then showUserAgreementDialog
 * either calls login at once when the agreement box is ticked or asks for consent first. login
 * posts the credentials, stores the returned session data in the application object and the
 * userInfo preferences, and ends in loginSuccessful or loginFail, each of which re-enables the
 * button on the main thread.
 */
package com.fenvetro.anjian.startUI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.http.CustomHttpUrl;
import com.fenvetro.anjian.inter.DialogAgreementListener;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.other.DialogAgreement;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.other.UserItemFile;
import com.fenvetro.anjian.util.ShowDialog;
import com.fenvetro.anjian.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//登录界面
public class LoginActivity extends AppCompatActivity{
    private Button loginBtn;
    private RadioButton radioButton;
    /**
     * True only while the trimmed phone text passes isMobileNO; paired with passwordChange to
     * choose the button background.
     */
    private boolean userChange = false;
    /**
     * True only while the password text passes isPasswordRight.
     */
    private boolean passwordChange = false;
    /**
     * Mirrors the agreement radio button. It is seeded from the "agreement" extra and handed to
     * the verification screen the same way, so the choice carries across both screens.
     */
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginBtn = findViewById(R.id.button2);
        EditText useredit = findViewById(R.id.editText);
        EditText passwordedit = findViewById(R.id.editText3);
        TextView forgetPassword = findViewById(R.id.textView251);
        TextView privacyAgreementView = findViewById(R.id.textView171);
        TextView userAgreementView = findViewById(R.id.textView172);

        Intent intent = getIntent();
        // Defaults to unticked when the screen is opened without the extra.
        isChecked = intent.getBooleanExtra("agreement", false);

        radioButton = findViewById(R.id.radioButton);
        radioButton.setChecked(isChecked);
        // Clicking a RadioButton only ever checks it, so flipping isChecked and reapplying it is
        // what lets a second tap untick the box.
        radioButton.setOnClickListener(v -> {
            isChecked = !isChecked;
            radioButton.setChecked(isChecked);
        });
        //跳转至用户协议
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("docTitle", CustomWord.userAgreement);
                bundle.putString("docUrl", CustomHttpUrl.userAgreement);
                Intent intent = new Intent(LoginActivity.this, UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //跳转至隐私保护
        privacyAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("docTitle", CustomWord.privacyAgreement);
                bundle.putString("docUrl", CustomHttpUrl.privacyAgreement);
                Intent intent = new Intent(LoginActivity.this, UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //清空editText
        useredit.setCompoundDrawables(null, null, null, null);
        useredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count > 0 means characters were inserted, so any insertion shows the delete
                // icon; deletions leave the icon as it was.
                if(count > 0){
                    final Drawable drawable = getResources().getDrawable(R.drawable.anjian_input_delete);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    useredit.setCompoundDrawables(null,null,drawable,null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged, so the icon survives only when the trimmed text is a
                // valid number: typing "1381234567" (10 digits) removes it, and the eleventh digit
                // giving "13812345678" keeps it.
                if (!isMobileNO(editable.toString().trim())) {
                    useredit.setCompoundDrawables(null, null, null, null);
                    userChange = false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                } else {
                    userChange = true;
                    // The password watcher makes the same two-flag check, so the highlight appears
                    // whichever field becomes valid last.
                    if (userChange && passwordChange) {
                        loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnchanged));
                    }
                }
            }
        });
        useredit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 is the right-hand drawable; with no icon the touch is left to normal
                // handling.
                if(useredit.getCompoundDrawables()[2] == null){
                    return false;
                }
                if(motionEvent.getAction() != MotionEvent.ACTION_UP){
                    return false;
                }
                // The x range between the total right padding and the plain right padding is the
                // strip the right-hand drawable occupies. Returning false in every case keeps the
                // EditText's own touch handling, such as cursor placement.
                if(motionEvent.getX() > useredit.getWidth() - useredit.getTotalPaddingRight() &&
                        motionEvent.getX() < useredit.getWidth() - useredit.getPaddingRight()){
                    useredit.setText("");
                    useredit.setCompoundDrawables(null,null,null,null);
                    userChange = false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                }
                return false;
            }
        });
        useredit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On both gaining and losing focus the cursor is moved to the end of the text.
                useredit.setSelection(useredit.getText().length());
            }
        });
        passwordedit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(passwordedit.getCompoundDrawables()[2] == null){
                    return false;
                }
                if(motionEvent.getAction() != MotionEvent.ACTION_UP){
                    return false;
                }
                if(motionEvent.getX() > passwordedit.getWidth() - passwordedit.getTotalPaddingRight() &&
                        motionEvent.getX() < passwordedit.getWidth() - passwordedit.getPaddingRight()){
                    // Compares the input type with the bare password variation value. In that
                    // state the field switches to the variation combined with TYPE_CLASS_TEXT and
                    // gets the invisible icon; otherwise it returns to the bare variation with the
                    // visible icon. Each branch then puts the cursor back at the end.
                    if(passwordedit.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD){
                        passwordedit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        Drawable drawable = getResources().getDrawable(R.drawable.anjian_input_invisible);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        passwordedit.setCompoundDrawables(null,null,drawable,null);
                        passwordedit.setSelection(passwordedit.getText().length());
                    } else{
                        passwordedit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Drawable drawable = getResources().getDrawable(R.drawable.anjian_input_visible);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        passwordedit.setCompoundDrawables(null,null,drawable,null);
                        passwordedit.setSelection(passwordedit.getText().length());
                    }
                }
                return false;
            }
        });
        passwordedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is not trimmed here, and isPasswordRight trims only for its length
                // pre-check, so a leading or trailing space makes the regex fail.
                if (!isPasswordRight(editable.toString())) {
                    passwordChange = false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                } else {
                    passwordChange = true;
                    if (userChange && passwordChange) {
                        loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnchanged));
                    }
                }
            }
        });
        passwordedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                passwordedit.setSelection(passwordedit.getText().length());
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = useredit.getText().toString().trim();
                String password = passwordedit.getText().toString().trim();
                // The username only has to be non-empty here, not a valid mobile number, and the
                // button accepts taps whatever its background shows.
                if (!username.equals("") && isPasswordRight(password)) {
                    // Blocks repeat taps while a request or the consent dialog is pending.
                    // loginFail, loginSuccessful, refuseEvent and the dialog's cancel listener
                    // turn it back on.
                    loginBtn.setClickable(false);
                    showUserAgreementDialog(username, password);
                } else {
                    ShowDialog.showSelfDialog(LoginActivity.this, CustomWord.userInputError);
                }
            }
        });
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, LoginVertificationActivity.class).putExtra("agreement", isChecked));
            }
        });
    }

    public void login(final String username, final String password) {
        // A fixed base address is joined with CustomHttpUrl.loginUrl; the form sends the keys
        // "mobile" and "password".
        String url = "https://www.app-server.example:8080/" + CustomHttpUrl.loginUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", username);
        params.put("password", password);
        CusOkHttpClient.doPost(url, params, new OkHttpCallback() {
            @Override
            public void onSuccessful(String jsonStr) throws JSONException {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString gives an empty string when the response has no token.
                String token = jsonObject.optString("token");
                AnJianApplicaion.setUserHfaj(token);
                AnJianApplicaion.setUserPhone(jsonObject.optString("phone", ""));
                AnJianApplicaion.setUserRole(jsonObject.optString("position", ""));
                AnJianApplicaion.setUserName(jsonObject.optString("name", ""));
                // 存储SharedPerference
                SharedPreferences loginedDataSPer = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = loginedDataSPer.edit();
                editor.putString("userName", username);
                editor.putString("userToken", token);
                editor.putString("userPhone", AnJianApplicaion.getUserPhone());
                editor.putString("userRole", AnJianApplicaion.getUserRole());
                editor.putBoolean("isLogined", true);
                editor.commit();
                loginSuccessful();
            }
            @Override
            public void onFailure(String msg) {
                // The callback's failure message is shown unchanged as a toast.
                loginFail(msg);
            }
            @Override
            public void onAbnormal(String jsonStr) throws JSONException {
                // For an abnormal response, the body is parsed and its "message" field is shown.
                JSONObject jsonObject = new JSONObject(jsonStr);
                loginFail(jsonObject.optString("message"));
            }
        });
    }

    private void loginFail(final String msg) {
        // runOnUiThread makes the view and toast calls run on the main thread, whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginBtn.setClickable(true);
                ToastUtils.show(LoginActivity.this, msg);
            }
        });

    }

    private void loginSuccessful() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This activity is not finished, so if the user comes back to it the button is
                // already usable again.
                loginBtn.setClickable(true);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 验证手机号码
     */
    public boolean isMobileNO(String phoneNumber) {
        // The length pre-check uses the trimmed text, but matches needs the whole untrimmed string
        // to fit, so the number must be exactly 11 digits: 1, then 3–9, then nine more.
        // "13812345678" passes; "12812345678" and any 12-digit value fail.
        if (phoneNumber != null && phoneNumber.trim().length() >= 11) {
            String phoneRegExp = "[1][3456789]\\d{9}";
            return phoneNumber.matches(phoneRegExp);
        }
        return false;
    }

    /**
     * 验证密码
     */
    public boolean isPasswordRight(String password) {
        if (password != null && password.trim().length() >= 8) {
            // The two lookaheads reject all-digit and all-letter strings, and the class limits the
            // text to 8–16 letters and digits. "abc12345" passes; "12345678", "abcdefgh" and any
            // 17-character value fail.
            String passwordRegExp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
            return password.matches(passwordRegExp);
        }
        return false;
    }


    //--------------------------------------------------如果不同意协议则退出登录操作------------------------------------------//
    private void showUserAgreementDialog(String username, String password) {
        // Reads the radio button itself; the click listener, agreeEvent and refuseEvent keep
        // isChecked in step with it.
        if (radioButton.isChecked()) {
            login(username, password);
        } else {
            DialogAgreement dialogAgreement = new DialogAgreement(LoginActivity.this, new DialogAgreementListener() {
                @Override
                public void toAgreementEvent(View v, int docId) {
                    Bundle bundle = new Bundle();
                    // docId 1 opens the user agreement; any other value opens the privacy
                    // agreement.
                    if (docId == 1) {
                        bundle.putString("docTitle", CustomWord.userAgreement);
                        bundle.putString("docUrl", CustomHttpUrl.userAgreement);
                    } else {
                        bundle.putString("docTitle", CustomWord.privacyAgreement);
                        bundle.putString("docUrl", CustomHttpUrl.privacyAgreement);
                    }
                    Intent intent = new Intent(LoginActivity.this, UserItemFile.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void agreeEvent(View v) {
                    // After consent, isLogined is stored and the box is ticked, so later login
                    // taps skip the dialog and go straight to login.
                    setLoginedSharedPerference();
                    isChecked = true;
                    radioButton.setChecked(true);
                    login(username, password);
                }

                @Override
                public void refuseEvent(View v) {
                    isChecked = false;
                    radioButton.setChecked(false);
                    // Refusing sends no request; it only unticks the box and frees the button.
                    loginBtn.setClickable(true);
                }
            });
            // Dismissed without a choice (back or a tap outside): the button is usable again.
            dialogAgreement.setOnCancelListener(d -> {
                if (!radioButton.isChecked()) {
                    loginBtn.setClickable(true);
                }
            });
            dialogAgreement.show();
            // getWindow is read after show; the transparent window background leaves only the
            // dialog layout's own drawing visible.
            Window window = dialogAgreement.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    // 设定是否登陆
    private void setLoginedSharedPerference() {
        // apply writes the isLogined flag asynchronously; login's own success path later writes
        // the full record with commit.
        SharedPreferences loginedDataSPer = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = loginedDataSPer.edit();
        editor.putBoolean("isLogined", true);
        editor.apply();
    }

    // 点击退出键直接关闭应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and ends the process, and returning true consumes the key.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs a phone-number-plus-SMS-code login screen. Text watchers on the two inputs keep the
 * userChange and passwordChange flags and restyle the send-code view and login button as the input
 * becomes valid. Tapping the send-code view posts the number and, on success, starts a 60-second
 * countdown on that view. Tapping login checks the number and a six-character code, then either
 * logs in directly when the agreement radio button is checked or first shows an agreement dialog.
 * A successful login stores the returned token and profile through application-wide setters and in
 * the "userInfo" preferences, then opens the main screen and finishes; failures re-enable the
 * controls and toast the message on the UI thread.
 */
package com.fenvetro.anjian.startUI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.fenvetro.anjian.util.AutoGetMesCode;
import com.fenvetro.anjian.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginVertificationActivity extends AppCompatActivity {
    private EditText useredit,passwordedit;
    private Button loginBtn;
    private TextView privacyAgreementView,toPasswordView,vertifiView;
    private RadioButton radioButton;
    private AutoGetMesCode mesCode;
    /**
     * userChange is true only while the phone field holds a number that passes isMobileNO, and
     * passwordChange only while the code field holds exactly six trimmed characters; the login
     * button gets its highlighted background only when both are true.
     */
    private boolean userChange=false,passwordChange=false;
    /**
     * 60,000 ms ticking every 1,000 ms, so onTick runs about once a second; created with the
     * activity so onDestroy can cancel it.
     */
    private final MyCountDownTimer timer=new MyCountDownTimer(1000*60, 1000);//计时器
    /**
     * Seeded from the "agreement" extra and flipped by the radio button; passed on to the
     * password-login screen so the choice carries across both screens.
     */
    private boolean isChecked = false;//用户协议选择状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_vertification);
        // Read before initView because initView copies it into the radio button; a missing extra
        // counts as not agreed.
        isChecked=getIntent().getBooleanExtra("agreement",false);
        initView();

    }

    /**
     * 绑定组件
     */
    private void initView() {
        loginBtn=findViewById(R.id.button2);
        useredit=findViewById(R.id.editText);
        passwordedit=findViewById(R.id.editText3);
        privacyAgreementView=findViewById(R.id.textView171);
        vertifiView=findViewById(R.id.textView252);
        toPasswordView=findViewById(R.id.textView251);
        radioButton=findViewById(R.id.radioButton2);
        radioButton.setChecked(isChecked);

        // Listeners are attached only after every view field above is bound, since they use those
        // fields.
        initClickEvent();
    }

    /**
     * 验证码已发送，切换按钮样式并开始倒计时
     */
    private void initSmsObserver(){
        // runOnUiThread runs the block at once on the main thread or posts it there otherwise, so
        // the network callback can safely restyle the view and start the timer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vertifiView.setTextColor(getResources().getColor(R.color.text_primary));
                vertifiView.setBackgroundResource(R.drawable.shape_verification_dark);
                if (timer!=null){
                    // While counting down, the view stays unclickable from its click handler until
                    // onFinish re-enables it.
                    timer.start();
                }
            }
        });
    }

    /**
     * 绑定所有组件点击事件
     */
    private void initClickEvent() {
        // A RadioButton cannot be unchecked by tapping it alone, so the flag is toggled by hand
        // and pushed back, letting a second tap clear the agreement.
        radioButton.setOnClickListener(v->{
            isChecked=!isChecked;
            radioButton.setChecked(isChecked);
        });
        // Moves the cursor to the end of the text on every focus change, gained or lost.
        useredit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 解决光标移动到初始位置
                useredit.setSelection(useredit.getText().length());
            }
        });
        passwordedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 解决光标移动到初始位置
                passwordedit.setSelection(passwordedit.getText().length());
            }
        });
        // Passes the title and URL under "docTitle" and "docUrl", the same keys the agreement
        // dialog uses in toAgreementEvent.
        findViewById(R.id.textView172).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){//跳转协议页
                Bundle bundle=new Bundle();
                bundle.putString("docTitle",CustomWord.userAgreement);
                bundle.putString("docUrl",CustomHttpUrl.userAgreement);
                Intent intent=new Intent(LoginVertificationActivity.this,UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.textView171).setOnClickListener(new View.OnClickListener(){//隐私保护
            @Override
            public void onClick(View v){
                Bundle bundle=new Bundle();
                bundle.putString("docTitle",CustomWord.privacyAgreement);
                bundle.putString("docUrl",CustomHttpUrl.privacyAgreement);
                Intent intent=new Intent(LoginVertificationActivity.this,UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // This screen is not finished, so back returns here.
        toPasswordView.setOnClickListener(new View.OnClickListener() { //跳转密码登录
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginVertificationActivity.this,LoginActivity.class).putExtra("agreement",isChecked));
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {//登录按钮点击事件
            @Override
            public void onClick(View v) {
                String username = useredit.getText().toString().trim();
                String password = passwordedit.getText().toString().trim();
                // The phone is checked before the code, so an empty or bad number is reported
                // first; an empty one gets its own message.
                if (!isMobileNO(username)){//校验手机号
                    ToastUtils.show(LoginVertificationActivity.this,username.isEmpty()?CustomWord.userInputEmpty:CustomWord.userInputWrong);
                    return;
                }
                // Only the length is checked here; whether the code is right is left to the
                // server.
                if (password.length()!=6){//校验验证码
                    ToastUtils.show(LoginVertificationActivity.this,CustomWord.userInputVerificationWrong);
                    return;
                }
                //登录
                showUserAgreementDialog(username,password);
            }
        });

        useredit.setOnTouchListener(new View.OnTouchListener() {//用户名输入框点击事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //右边内容，表示输入框中有文本才开启删除事件的监听
                Drawable drawableRight = useredit.getCompoundDrawables()[2];
                // Compound drawables are ordered left, top, right, bottom, so index 2 is the
                // delete icon, which onTextChanged only sets after text is typed; no icon means no
                // clear action.
                if (drawableRight == null) return false;
                // Acting only on ACTION_UP clears the text once per tap rather than on each move
                // event.
                if (event.getAction() != MotionEvent.ACTION_UP) //判断事件是否抬起
                    return false;
                //判断触摸点位是否在删除图标范围
                if (event.getX() > useredit.getWidth() - useredit.getTotalPaddingRight() &&
                        (event.getX() < ((useredit.getWidth() - useredit.getPaddingRight())))) {
                    // The hit band runs from width minus total right padding (which includes the
                    // icon) to width minus plain right padding; e.g. width 600, total right
                    // padding 80, padding 20 clears for X between 520 and 580. Clearing also fires
                    // afterTextChanged with empty text.
                    useredit.setText(""); //设置清空文本
                    useredit.setCompoundDrawables(null, null, null, null);//删除图标
                    vertifiView.setTextColor(Color.parseColor("#FFFFFF"));
                    vertifiView.setBackgroundResource(R.drawable.shape_verification_dark);
                    userChange=false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        // The field starts with no delete icon, so the touch handler ignores taps until text is
        // entered.
        useredit.setCompoundDrawables(null,null,null,null);
        useredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {//设置手机号输入框尾端的删除图标
                // count is the number of characters just inserted, so deletions (count 0) keep the
                // icon; afterTextChanged removes it once the field is empty.
                if (count>0){//设置删除按钮
                    Drawable drawable=getResources().getDrawable(R.drawable.anjian_input_delete);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    useredit.setCompoundDrawables(null,null,drawable,null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Three outcomes: empty clears the icon and flag, a valid number lights the
                // send-code view, anything else darkens it.
                if (editable.toString().trim().length()==0){//文本已清空，删除删除图标，禁用所有事件
                    useredit.setCompoundDrawables(null,null,null,null);
                    userChange=false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                }else if (isMobileNO(editable.toString().trim())){
                    userChange = true;
                    vertifiView.setBackgroundResource(R.drawable.shape_verification_light);
                    vertifiView.setTextColor(getResources().getColor(R.color.linechart_border));
                    // The button is highlighted only if a six-character code was already entered.
                    if (userChange&&passwordChange){
                        loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnchanged));
                    }
                }else{
                    // A partial or malformed number drops the flag and dims the send-code view.
                    userChange=false;
                    vertifiView.setTextColor(getResources().getColor(R.color.text_primary));
                    vertifiView.setBackgroundResource(R.drawable.shape_verification_dark);
                }
            }
        });

        //验证码 6 位校验
        passwordedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // e.g. "12345" or "1234567" reset the flag; exactly six characters after trimming
                // set it.
                if (s.toString().trim().length()!=6){//验证码不足 6 位，恢复登录按钮样式
                    passwordChange=false;
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtn));
                }else{
                    passwordChange=true;
                    if (userChange&&passwordChange){
                        loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnchanged));
                    }
                }
            }


        });

        vertifiView.setOnClickListener(new View.OnClickListener() { //发送验证码  已做 60 倒计时处理
            @Override
            public void onClick(View v) {
                String username = useredit.getText().toString().trim();
                if (isMobileNO(username)){//校验手机号,通信逻辑
                    // Disabled before the request so repeated taps cannot send again; loginFail or
                    // the timer's onFinish makes it clickable again.
                    vertifiView.setClickable(false);
                    sendVerificationCode(username);
                }else {
                    ToastUtils.show(LoginVertificationActivity.this,username.isEmpty()?CustomWord.userInputEmpty:CustomWord.userInputWrong);
                }
            }
        });
    }

    /**
     * 验证手机号是否正确
     * @param mobile
     * @return
     */
    public boolean isMobileNO(String mobile) {
        // Inputs under 11 characters after trimming are rejected without the pattern.
        if (mobile!=null && mobile.trim().length()>=11){
            /**
             * 判断手机号是否满足格式
             * */
            Pattern phoneNumPattern = Pattern.compile("[1][3456789]\\d{9}");
            // String.matches needs the whole string to match, so it must be exactly 11 digits, a 1
            // and then 3–9: "13812345678" passes, "12812345678" fails on the second digit, and a
            // 12-digit number fails on length.
            return  mobile.matches(phoneNumPattern.toString());
        }else {
            return false;
        }

    }

    /**
     * @param username  用户名
     * @param vertifiNum 验证码
     * @Description 登录方法
     */
    public void login(String username,String vertifiNum){
        // The request body carries the number as "mobile" and the typed code as "code".
        String url= "https://www.service-center.example:8080/"+CustomHttpUrl.loginCheckVerification;
        Map<String,Object> para=new HashMap<>();
        para.put("mobile",username);
        para.put("code",vertifiNum);
        CusOkHttpClient.doPost(url, para, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                JSONObject json=new JSONObject(response);
                // optString yields an empty string when the key is absent, so a reply with no
                // token still stores an empty one.
                String token=json.optString("token");
                String phone=json.optString("phone","");
                String position=json.optString("position","");
                String userName=json.optString("name","");
                AnJianApplicaion.setUserHfaj(token);
                AnJianApplicaion.setUserPhone(phone);//辅助函数，负责向全局变量赋值
                AnJianApplicaion.setUserRole(position);
                AnJianApplicaion.setUserName(userName);
                // The "userName" key holds the typed mobile number, not the name from the reply;
                // commit writes synchronously, so the data is on disk before navigating.
                SharedPreferences.Editor edit=getSharedPreferences("userInfo",MODE_PRIVATE).edit();//向文件中记录用户名和token
                edit.putString("userName",username);
                edit.putString("userToken",token);
                edit.putString("userPhone",AnJianApplicaion.getUserPhone());
                edit.putString("userRole",AnJianApplicaion.getUserRole());
                edit.commit();
                loginSuccessful();
            }

            @Override
            public void onFailure(String errorMsg) {
                loginFail(errorMsg);
            }

            @Override
            public void onAbnormal(String abnormalMsg) throws JSONException {
                // The abnormal body is parsed as JSON and its "message" shown; a non-JSON body
                // makes the constructor throw JSONException out of this callback.
                JSONObject json=new JSONObject(abnormalMsg);
                loginFail(json.optString("message"));
            }
        });
    }

    /**
     *
     * @param username 手机号
     * @Description 获取验证码，验证码发送至指定手机上
     */
    public void sendVerificationCode(String username){
        String url= "https://www.service-center.example:8080/"+CustomHttpUrl.loginVerificationUrl;
        Map<String,Object> para=new HashMap<>();
        para.put("mobile",username);
        CusOkHttpClient.doPost(url, para, new OkHttpCallback() {
            @Override
            public void onSuccessful(String response) throws JSONException {
                // Only a successful send starts the countdown; the view stays disabled from the
                // click until then.
                initSmsObserver();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Going through loginFail makes the send-code view clickable again so the user can
                // retry.
                loginFail(errorMsg);
            }

            @Override
            public void onAbnormal(String abnormalMsg) throws JSONException {
                JSONObject json=new JSONObject(abnormalMsg);
                loginFail(json.optString("message"));
            }
        });
    }

    /**
     * @param msg 登录失败提示
     * @Description  当登录失败时触发
     */
    private void loginFail(String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restores the clickability taken away when a code was requested.
                vertifiView.setClickable(true);
                loginBtn.setClickable(true);
                ToastUtils.show(LoginVertificationActivity.this,msg);
            }
        });
    }

    /**
     * @Description  登录成功时触发，跳转主页面
     */
    private void loginSuccessful(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(LoginVertificationActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen so back from the main screen does not return to
                // login.
                finish();
            }
        });
    }

    //已选择用户协议时直接登录，否则弹出用户协议弹窗
    private void showUserAgreementDialog(String username,String password){
        // Reads the radio button itself; the click handlers keep it and isChecked in step.
        if (radioButton.isChecked()){
            login(username,password);
            return;
        }
        DialogAgreement dialogAgreement=new DialogAgreement(this, new DialogAgreementListener() {
            @Override
            public void toAgreementEvent(View view,int type) {
                Bundle bundle=new Bundle();
                // Type 1 opens the user agreement; any other type opens the privacy agreement.
                if (type==1){
                    bundle.putString("docTitle",CustomWord.userAgreement);
                    bundle.putString("docUrl", CustomHttpUrl.userAgreement);
                }else{
                    bundle.putString("docTitle",CustomWord.privacyAgreement);
                    bundle.putString("docUrl", CustomHttpUrl.privacyAgreement);
                }
                Intent intent=new Intent(LoginVertificationActivity.this, UserItemFile.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void agreeEvent(View view) {
                // Agreeing ticks the box, writes the isLogined flag, then logs in with the number
                // and code captured when login was tapped.
                isChecked=true;
                radioButton.setChecked(true);
                setLoginedSharedPerference();
                login(username,password);
            }

            @Override
            public void refuseEvent(View view) {
                // Refusing only unticks the box; no request is made.
                isChecked=false;
                radioButton.setChecked(false);
            }
        });
        dialogAgreement.show();
        // A transparent window background lets the dialog layout's own shape show through instead
        // of the default frame.
        dialogAgreement.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 验证码按钮重新发送
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 42,700 ms left shows 42 followed by the
            // seconds unit.
            vertifiView.setText(millisUntilFinished / 1000 + CustomWord.secondUnit);

        }

        @Override
        public void onFinish() {
            // Restores the light, clickable style so a new code can be requested.
            vertifiView.setBackgroundResource(R.drawable.shape_verification_light);
            vertifiView.setTextColor(getResources().getColor(R.color.linechart_border));
            vertifiView.setText("重新获取");
            vertifiView.setClickable(true);
        }
    }

    /**
     * 获取用户是否已经使用过本APP
     * @return true:已经登陆过  false：未使用过
     */
    private boolean isLoginedSharedPerference(){
        // Reads the same "userInfo" file that setLoginedSharedPerference writes, defaulting to
        // false when the key has never been stored.
        SharedPreferences sp=getSharedPreferences("userInfo",MODE_PRIVATE);
        return sp.getBoolean("isLogined",false);
    }

    /**
     * 记录当前用户的登录状态
     */
    private void setLoginedSharedPerference(){
        SharedPreferences.Editor editor=getSharedPreferences("userInfo",MODE_PRIVATE).edit();
        // apply writes asynchronously, unlike the commit used when saving the login reply.
        editor.putBoolean("isLogined",true);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        Log.d("验证码登录activity","销毁destroy");
        if (timer!=null){
            // Cancelling stops ticks from touching vertifiView after the activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}

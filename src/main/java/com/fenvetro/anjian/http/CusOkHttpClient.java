/*
 * Static helpers send HTTP requests through one lazily built OkHttp client with short timeouts and
 * no retry. Most of them attach the application's session token as the "hfaj" header, which is
 * empty when there is none. Overloads differ by method and body: form fields, raw JSON,
 * Gson-serialised objects, PATCH, DELETE, GET or multipart. Raw Callback overloads hand the
 * Response straight to the caller. OkHttpCallback overloads go through okHttpCallBack, which
 * unwraps the server's JSON envelope, and the Context variants also open LoginActivity on code
 * 800. Every callback runs on an OkHttp background thread, so callers must switch threads before
 * touching views.
 */
package com.fenvetro.anjian.http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.startUI.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CusOkHttpClient {

    /**
     * Serialises the Object overloads' request bodies to JSON text.
     */
    private static Gson gson=new Gson();

    private CusOkHttpClient() {
    }

    /**
     * Shared by every request so that they all use one connection pool and one set of timeouts.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Double-checked locking builds the client only when it is still null inside the lock. Reads
     * and writes time out after 5 seconds and connects after 3. Retry on connection failure is
     * off, so a failed connect is reported through onFailure instead of being tried again.
     */
    public static OkHttpClient getInstance(){
        if(okHttpClient==null){
            synchronized (CusOkHttpClient.class){
                if(okHttpClient==null){
                    okHttpClient=new OkHttpClient.Builder()
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5,TimeUnit.SECONDS)
                            .connectTimeout(3,TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /***
     * doPost访问Http方法 带Callback接听器
     */
    public static void doPost(String url,Map<String,Object> map,Callback callback){
        // Each map value's toString becomes a form field, for example {"safeId": 12} gives
        // safeId=12; a null value throws NullPointerException before any request is made.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String str:map.keySet()){
            formBuilder.add(str,map.get(str).toString());
        }

        // With a raw Callback the caller receives the Response as is and must read and close its
        // body.
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(formBuilder.build()).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * The Context is kept only for the code-800 login redirect in the unwrapper.
     */
    public static void doPost(Context context,String url, Map<String,Object> map,OkHttpCallback httpCallback){
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String str:map.keySet()){
            formBuilder.add(str,map.get(str).toString());
        }

        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(formBuilder.build()).build();
        okHttpCallBack(context,getInstance().newCall(request),httpCallback);
    }

    /***
     * doPost访问Http方法 带Callback接听器
     */
    public static void doPost(String url,Map<String,Object> map,OkHttpCallback callback){
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String str:map.keySet()){
            formBuilder.add(str,map.get(str).toString());
        }
        Request request;
        //urls没token
        if (url.contains("user/")){
            request = new Request.Builder().url(url).post(formBuilder.build()).build();
        }else {
            request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(formBuilder.build()).build();
        }
        okHttpCallBack(getInstance().newCall(request),callback);
    }

    /***
     * doDelete访问Http方法 带Callback接听器
     */
    public static void doDelete(String url,Map<String,Object> map,OkHttpCallback callback){
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String str:map.keySet()){
            formBuilder.add(str,map.get(str).toString());
        }

        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).delete(formBuilder.build()).build();
        okHttpCallBack(getInstance().newCall(request),callback);
    }

    public static void doDelete(Context context, String url, Map<String,Object> map, OkHttpCallback httpCallback){
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String str:map.keySet()){
            formBuilder.add(str,map.get(str).toString());
        }

        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).delete(formBuilder.build()).build();
        okHttpCallBack(context,getInstance().newCall(request),httpCallback);
    }

    /***
     * doGet访问Http方法 带Callback接听器
     */
    public static void doGet(String url,Callback callback){

        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).build();
        getInstance().newCall(request).enqueue(callback);
    }

    public static void doGet(String url,OkHttpCallback httpCallback){
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).build();
        okHttpCallBack(getInstance().newCall(request),httpCallback);
    }

    public static void doGet(Context context,String url,OkHttpCallback httpCallback){
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).build();
        okHttpCallBack(context,getInstance().newCall(request),httpCallback);
    }


    /**
     * Same as the raw GET, with the given startTime value sent as an extra request header.
     */
    public static void doGet(String url,String startTime,Callback callback){

        Request request = new Request.Builder().addHeader("hfaj",getToken()).addHeader("startTime",startTime).url(url).build();
        getInstance().newCall(request).enqueue(callback);
    }


    /***
     * post 以json格式
     */
    public static void doPost(String url,String json,Callback callback){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(body).build();
        getInstance().newCall(request).enqueue(callback);
    }


    /**
     * Serialises the object with Gson and posts it as JSON, unwrapping the reply without the login
     * redirect.
     */
    public static void doPost(String url,Object object,OkHttpCallback httpCallback){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,gson.toJson(object));
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(body).build();
        okHttpCallBack(getInstance().newCall(request),httpCallback);
    }

    public static void doPost(Context context, String url, Object object, OkHttpCallback httpCallback){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,gson.toJson(object));
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).post(body).build();
        okHttpCallBack(context,getInstance().newCall(request),httpCallback);
    }

    /**
     * Sends the Gson-serialised object as a PATCH body and unwraps the reply with the login
     * redirect.
     */
    public static void doPatch(Context context, String url, Object object, OkHttpCallback httpCallback){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,gson.toJson(object));
        Request request = new Request.Builder().addHeader("hfaj",getToken()).url(url).patch(body).build();
        okHttpCallBack(context,getInstance().newCall(request),httpCallback);
    }

    /**
     * 上传文件
     */
    public static void doFile(String url,String filePath,Callback callback){

        File file = new File(filePath);
        MediaType type= MediaType.parse(judgeType(file.getName()));
        MultipartBody.Builder multBuild = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multBuild.addFormDataPart("file",getUTF8XMLString(file.getName()),RequestBody.create(type,file));
        Request request = new Request.Builder().header("Authorization","Client-ID YOUR_CLIENT_ID").addHeader("token",getToken()).url(url).post(multBuild.build()).build();
        getInstance().newCall(request).enqueue(callback);
    }


    /**
     * 判断文件类型
     */
    private static String judgeType(String fileName){
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(fileName);
        if (contentType==null){
            contentType="application/octet-stream";
        }
        return contentType;
    }
    /**
     * 下载文件
     */
    public static void downFile(String url, Callback callback){
        Request request = new Request.Builder().addHeader("token",getToken()).url(url).build();
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status (not found, server error) carries no file: it is a failure.
                if (!response.isSuccessful()) {
                    // The response is closed here because the caller never receives it; the error
                    // is reported with the status code, for example "HTTP 404".
                    response.close();
                    callback.onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * 下载文件
     */
    public static void downFile(String url, String path){
        Request request = new Request.Builder().addHeader("token",getToken()).url(url).build();
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * Unwraps the server envelope: code "200" passes only the "data" string on, other codes pass
     * the whole body to onAbnormal, and a body that is not JSON goes to onFailure. Callbacks run
     * on an OkHttp thread.
     */
    private static void okHttpCallBack(Call okHttpCall,OkHttpCallback okHttpCallback){
        okHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpCallback.onFailure(CustomWord.networkError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body once as a string; the body cannot be read a second time
                // after this.
                String bodyStr=response.body().string();
                JSONObject object=null;
                try {
                    object=new JSONObject(bodyStr);
                    // A missing code becomes "", which falls to the onAbnormal branch.
                    String code=object.optString("code","");
                    if (code.equals("200")){
                        // optString turns a nested object into its JSON text, so
                        // {"code":"200","data":{"a":1}} passes "{"a":1}" on; a missing "data"
                        // passes "".
                        okHttpCallback.onSuccessful(object.optString("data",""));
                    }else if (code.equals("800")){
                        // without a context the login screen cannot be opened, so code 800 is ignored
                    }else {
                        okHttpCallback.onAbnormal(bodyStr);
                    }
                } catch (JSONException e) {
                    // JSONExceptions thrown by the callback's own onSuccessful or onAbnormal also
                    // land here; the envelope was already parsed, so they are printed and not
                    // reported as a failure.
                    e.printStackTrace();
                    // A body that is not the JSON envelope (an error page, say) is a failure.
                    if (object==null) okHttpCallback.onFailure(CustomWord.networkError);
                }

            }
        });
    }

    /**
     * Same unwrapping as the Context-free variant. On code 800 it starts LoginActivity when a
     * context is given, and none of the callback's methods is called.
     */
    private static void okHttpCallBack(Context context,Call okHttpCall,OkHttpCallback okHttpCallback){
        okHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpCallback.onFailure(CustomWord.networkError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyStr=response.body().string();
                JSONObject object=null;
                try {
                    object=new JSONObject(bodyStr);
                    String code=object.optString("code","");
                    if (code.equals("200")){
                        okHttpCallback.onSuccessful(object.optString("data",""));
                    }else if (code.equals("800")){
                        if (context!=null){
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);
                        }
                    }else {
                        okHttpCallback.onAbnormal(bodyStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not the JSON envelope (an error page, say) is a failure.
                    if (object==null) okHttpCallback.onFailure(CustomWord.networkError);
                }

            }
        });
    }

    /**
     * Returns "" when no user token is stored, so the header is still added, only with an empty
     * value.
     */
    public static String getToken(){
        if (AnJianApplicaion.getUserHfaj()==null){
            return "";
        }

        return AnJianApplicaion.getUserHfaj();
    }

    /**
     * Returns the name URL-encoded as UTF-8, for example "a b.png" becomes "a+b.png"; if encoding
     * fails it returns "".
     */
    public static String getUTF8XMLString(String xml) {
        StringBuffer sb = new StringBuffer();
        sb.append(xml);
        String xmString = "";
        String xmlUTF8="";
        try {
            xmString = new String(sb.toString().getBytes("UTF-8"));
            xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
            System.out.println("utf-8 编码：" + xmlUTF8) ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }

}

/*
 * Manages one TCP connection through the OkSocket library, kept in static fields.
 * initSocketManager stores the host and port, turns off automatic reconnection, sets a 10-second
 * connect timeout, and routes every library callback through a Handler. It then registers the
 * shared adapter and connects. disconnect closes the connection and unregisters that adapter. The
 * adapter itself only logs a few events. The instance from getInstance carries no state, since
 * everything lives in static fields.
 */
package com.fenvetro.anjian.http;

import android.os.Handler;
import android.util.Log;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

public class CusOkSocketClient {

    /**
     * The connection info, options and manager are all replaced by each call to initSocketManager.
     */
    private static ConnectionInfo connectionInfo;

    private static OkSocketOptions options;

    private static IConnectionManager manager;

    //單例

    private CusOkSocketClient() {
    }

    /**
     * Holder idiom: the class loader creates the instance once, on the first getInstance call.
     */
    private static class CusOkSocketHolder{
        private static CusOkSocketClient instance = new CusOkSocketClient();
    }

    public static CusOkSocketClient getInstance(){
        return CusOkSocketHolder.instance;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; every socket callback is then posted back to that thread.
     */
    public static void initSocketManager(String ip,int port){

        final Handler handler=new Handler();
        connectionInfo=new ConnectionInfo(ip,port);

        // NoneReconnect leaves a dropped or failed connection down until initSocketManager is
        // called again.
        options=new OkSocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(10)
                .setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable actionRunnable) {
                        handler.post(actionRunnable);
                    }
                })
                .build();

        // The adapter is registered before connect so that it receives the connection's first
        // events.
        manager= OkSocket.open(connectionInfo).option(options);
        manager.registerReceiver(adapter);
        manager.connect();
    }

    /**
     * Does nothing before the first initSocketManager call; the manager is kept afterwards, so a
     * later call runs disconnect on it again.
     */
    public static void disconnect(){
        if(manager!=null){
            manager.disconnect();
            manager.unRegisterReceiver(adapter);
        }
    }

    /**
     * Initialised with the class, before any method runs. Most overrides only pass the event to
     * the base class; start, connection success and each read are logged under the "OKSOCKET" tag.
     */
    private static SocketActionAdapter adapter = new SocketActionAdapter(){
        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
            Log.d("OKSOCKET","Start");
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info, action, e);
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info, action);
            Log.d("OKSOCKET","SUCCESS");
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info, action, data);
            Log.d("OKSOCKET","Start");
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info, action, data);
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info, data);
        }
    };
}

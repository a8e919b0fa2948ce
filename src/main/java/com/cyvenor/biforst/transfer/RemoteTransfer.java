/*
 * Connects to a remote IMgtvDispatcher service over a bound Binder and forwards subscribe,
 * unsubscribe and publish requests to it. The single shared instance is created through
 * getInstance(). Every request goes through doAction, which hands it to
 * BinderThreadUtil.runOnWorkerThread. If no dispatcher is connected yet, doAction calls bind() and
 * waits on mLatch until mConnectListener reports success or failure through handConnectComplete.
 * Events from the remote side come back through per-topic AbstractIPCCallBack objects and reach
 * local listeners via mEventListenerList, which also receives error messages.
 */
package com.cyvenor.biforst.transfer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.aidl.IMgtvDispatcher;
import com.cyvenor.biforst.aidl.IMgtvIPCCallBack;
import com.cyvenor.biforst.callback.AbstractIPCCallBack;
import com.cyvenor.biforst.callback.IConnectListener;
import com.cyvenor.biforst.callback.IEventListener;
import com.cyvenor.biforst.util.HandlerUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RemoteTransfer implements IEventTransfer {

    //region members
    private volatile boolean bServiceConnected = false;

    /**
     * Null until onServiceConnected runs, and cleared again on disconnect or binder death; every
     * remote call checks it first and is skipped while it is null.
     */
    private IMgtvDispatcher mDispatcher;

    /**
     * Holds the local listeners, tracked per topic so that unSubscribeEvent can tell when a topic
     * has none left.
     */
    RemoteEventListenerList mEventListenerList = new RemoteEventListenerList();

    private Context mContext;

    private Intent mBindIntent;

    /**
     * Success and failure both end in handConnectComplete, so a thread waiting in doAction is
     * released whatever the outcome.
     */
    private IConnectListener mConnectListener = new IConnectListener() {
        @Override
        public void onConnectSuccess() {
            bServiceConnected = true;
            handConnectComplete();
        }

        @Override
        public void onConnectFail(String msg) {
            bServiceConnected = false;
            dispatchErrorinfo(msg);
            handConnectComplete();
        }
    };
    //endregion

    //region getter & setter

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDispatcher = IMgtvDispatcher.Stub.asInterface(service);
            try {
                // Binder death clears the dispatcher and the flag, so the next doAction goes down
                // the rebind path instead of using a dead proxy.
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        mDispatcher = null;
                        bServiceConnected = false;
                    }
                }, 0);   //Binder 死亡通知
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            log("\u8fde\u63a5 IMgtvDispatcher \u6210\u529f!!!");
            mConnectListener.onConnectSuccess();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Reported before the fields are cleared; onConnectFail passes the message to
            // listeners as an error and releases the latch.
            mConnectListener.onConnectFail("onServiceDisconnected ...");
            mDispatcher = null;
            bServiceConnected = false;
            log("IMgtvDispatcher \u65ad\u5f00\u3002");
        }
    };

    public void setContext(Context context) {
        mContext = context;
    }
    //endregion

    //region init
    private static RemoteTransfer sInstance = null;

    private RemoteTransfer() {

    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from each creating one.
     */
    public static RemoteTransfer getInstance() {
        if (null == sInstance) {
            synchronized (RemoteTransfer.class) {
                if (null == sInstance) {
                    sInstance = new RemoteTransfer();
                }
            }
        }
        return sInstance;
    }
    //endregion

    //region interface implements
    @Override
    public void init(Context context, Intent bindIntent) {
        getInstance().setContext(context);
        // The intent is stored before connectService starts its thread, because bind() resolves
        // this intent.
        mBindIntent = bindIntent;
        connectService();  //不耗时
    }

    @Override
    public void subscribeEvent(String topic, IEventListener listener) {
        doSubscribeEvent(topic, listener);
    }

    private void doSubscribeEvent(final String topic, final IEventListener listener) {
        doAction(new Runnable() {
            @Override
            public void run() {
                mEventListenerList.subscribeEventLocked(topic, listener);
                // Each subscribe call registers a new callback object for the topic with the
                // dispatcher, and each one feeds received events into doDispatchEvent.
                registIPCCallBack(topic, new AbstractIPCCallBack() {
                    @Override
                    public void dispatchEvent(Event event) {
                        doDispatchEvent(event);
                    }
                });
            }
        });
    }

    @Override
    public void unSubscribeEvent(final String topic, final IEventListener listener) {
        doAction(new Runnable() {
            @Override
            public void run() {
                mEventListenerList.unsubscribeEventLocked(listener);
                // The remote callback is dropped only after the topic's last local listener is
                // removed; other listeners on the same topic keep receiving events.
                if (mEventListenerList.allEventListenerRemoved(topic)) {
                    doUnSubscribeEvent(topic);
                }
            }
        });
    }

    private void doUnSubscribeEvent(final String topic) {
        // Queued as a separate doAction, so the remote unregister runs after the current action
        // has finished.
        doAction(new Runnable() {
            @Override
            public void run() {
                unRegistIPCCallBack(topic);
            }
        });
    }

    //region 同步阻塞调用
    private void doAction(final Runnable runnable) {
        BinderThreadUtil.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {

                // Both checks are needed, because bServiceConnected becomes true as soon as
                // bindService accepts the request, before onServiceConnected supplies the
                // dispatcher.
                if (bServiceConnected && mDispatcher != null) {
                    Log.d("Biforst", "mDispatcher connected... direct run ");
                    runnable.run();
                } else {
                    Log.d("Biforst", "CountDownLatch start ");
                    //设置阻塞锁
                    mLatch = new CountDownLatch(1);
                    bind();
                    // Schedules a second bind() after 4000 ms; handConnectComplete cancels it, and
                    // bind() ignores it while an earlier attempt is still pending.
                    HandlerUtils.runUITask(connRunable, 4000L);
                    try {
                        if (!bServiceConnected || mDispatcher == null) {
                            mLatch.await();
                        }
                    } catch (InterruptedException e) {
                        dispatchErrorinfo(e.getMessage());
                    }
                    Log.d("Biforst", "CountDownLatch end " + " bServiceConnected = " + bServiceConnected
                            + " mDispatcher = " + String.valueOf(mDispatcher));
                    // Runs whether or not the connection succeeded; without a dispatcher,
                    // doPublish and the register and unregister helpers do nothing.
                    runnable.run();

                }
            }
        });
    }

    @Override
    public void publish(final Event event) {
        doAction(new Runnable() {
            @Override
            public void run() {
                doPublish(event);
            }
        });
    }

    private void doPublish(Event event) {
        if (mDispatcher != null) {
            Log.d("Biforst", "doPublish... " + event.getTopic());
            try {
                mDispatcher.publish(event);
            } catch (RemoteException e) {
                dispatchErrorinfo(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void doDispatchEvent(Event event) {
        Log.d("Biforst", "dispatchEvent info ");
        if (mEventListenerList != null)
            mEventListenerList.dispatchEventLocked(event);
    }

    private void dispatchErrorinfo(String error) {
        Log.d("Biforst", "dispatchEvent info ");
        if (mEventListenerList != null)
            mEventListenerList.dispatchErrorinfoLocked(error);
    }
    //endregion

    //region private functions
    private void connectService() {
        //如果连接不上需要重连
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // At most two attempts, 10 s apart: count 1 binds and sleeps, count 2 binds again
                // if still unconnected, then onConnectFail fires about 20 s after start.
                while (mDispatcher == null && count < 2) {
                    count++;
                    log(" IMgtvDispatcher \u6b63\u5728\u8fde\u63a5..." + count);
                    bind();
                    try {
                        Thread.sleep(10000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                if (mDispatcher == null) {
                    mConnectListener.onConnectFail("connectService failed");
                }
            }
        }).start();
    }

    private void registIPCCallBack(final String topic, IMgtvIPCCallBack ipcCallBack) {
        // A null dispatcher means the callback is silently not registered, for example when
        // doAction continued after a failed connect.
        if (mDispatcher != null && ipcCallBack != null) {
            try {
                mDispatcher.registerCallback(ipcCallBack, topic);
                log(" registerIPCCallback success!!! mTopic = " + topic);
            } catch (RemoteException e) {
                mConnectListener.onConnectFail(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void unRegistIPCCallBack(final String topic) {
        // An empty topic or missing dispatcher skips the remote call; a RemoteException is
        // reported as a connection failure.
        if (!TextUtils.isEmpty(topic) && mDispatcher != null) {
            try {

                mDispatcher.unregisterCallback(topic);
                log(" unRegistIPCCallBack success!!! mTopic = " + topic);
            } catch (RemoteException e) {
                mConnectListener.onConnectFail(e.getMessage());
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region utils
    private void log(String log) {
        Log.d("Biforst", log);
    }

    //region 同步锁阻塞 IPC 调用
    //countdown倒数计数器
    CountDownLatch mLatch = new CountDownLatch(1);

    private volatile boolean bConnecting = false;

    /**
     * Synchronized so that the connectService loop, doAction and connRunable cannot all pass the
     * bConnecting check and bind twice.
     */
    public synchronized void bind() {
        log("bind mDispatcher = " + mDispatcher + " bConnecting = " + bConnecting);
        if (mDispatcher == null && !bConnecting) {
            Intent remoteAction = createExplicitFromImplicitIntent(mContext, mBindIntent);
            // A null result means no installed service matches the bind intent; the method returns
            // with bConnecting still false, so a later bind() can try again.
            if (null == remoteAction) {
                mConnectListener.onConnectFail("can not find servece!!");
                return;
            }
            Intent eintent = new Intent(remoteAction);
            // Set before bindService so that callers arriving during the bind see a pending
            // attempt and skip.
            bConnecting = true;
            bServiceConnected = mContext.bindService(eintent, mServiceConnection, Context.BIND_AUTO_CREATE);
            log("bind bServiceConnected = " + bServiceConnected);
            if (!bServiceConnected) {
                mConnectListener.onConnectFail("bindService failed");
            }
        }
    }

    /**
     * Releases the waiter, allows a new bind() attempt and cancels the scheduled retry, in that
     * order.
     */
    private void handConnectComplete() {
        mLatch.countDown();
        bConnecting = false;
        HandlerUtils.removeNuiTask(connRunable);

    }

    private Runnable connRunable = new Runnable() {
        @Override
        public void run() {
            log("connRunable run ...");
            bind();
        }
    };
    //endregion

    public Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {

        // 通过PackageManager查询所有符合Intent的服务信息
        PackageManager pm = context.getPackageManager();
        // Flag 0 applies no extra match filters.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // 确保找到至少一个服务
        if (resolveInfo == null || resolveInfo.size() == 0) {
            return null;
        }

        // 获取第一个服务的信息
        ResolveInfo serviceInfo = resolveInfo.get(0);
        // 应用包名
        String packageName = serviceInfo.serviceInfo.packageName;
        // 完整类名
        String className = serviceInfo.serviceInfo.name;
        // Only the first matching service is used; its package and class name turn the implicit
        // intent into an explicit one.
        ComponentName component = new ComponentName(packageName, className);

        // 创建一个显式Intent
        Intent explicitIntent = null;
        // The copy keeps the original action and extras, and only the component is added.
        explicitIntent = new Intent(implicitIntent);
        // 设置服务的完整类名
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    @Override
    public void onDestroy() {
        unBind();
    }

    public void unBind() {
        // Unbinds only while both the flag and the dispatcher show an active connection; otherwise
        // the call does nothing.
        if (bServiceConnected && mDispatcher != null) {
            mContext.unbindService(mServiceConnection);
        }
    }
    //endregion
}

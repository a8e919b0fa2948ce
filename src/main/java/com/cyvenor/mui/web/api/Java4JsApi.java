/*
 * Carries the calls page scripts make through the bridge and the calls Java makes back into the
 * page. Script calls arrive by reflection from JsBridgeImpl and land on the annotated public
 * methods. The page can register a key handler, and WebActivity feeds each key event to it through
 * consumeKeyEvent. Calls back into the page are synchronous: JSCallback.run loads a javascript:
 * URL tagged with a fresh index, then blocks on mLatch until onJsCallback delivers the result or
 * the wait times out. Focus state comes from a listener on the WebView and gates key forwarding.
 */
package com.cyvenor.mui.web.api;

import android.os.Looper;
import android.util.Pair;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cyvenor.mui.web.WebActivity;
import com.cyvenor.mui.web.WebUtils;
import com.cyvenor.mui.web.anotation.JsProtocols;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Java4JsApi {

    /**
     * Longest wait, in milliseconds, for the page to return a callback result; after that the call
     * gives "".
     */
    private static final long TIME_WAIT_CALLBACK_RESULT = 300;

    /**
     * Turns a key code plus meta state into a character, for keys that have no named value below.
     */
    private final KeyCharacterMap charMap = KeyCharacterMap.load(KeyCharacterMap.BUILT_IN_KEYBOARD);
    private JSCallback mKeyCallback;

    /**
     * The last key-down the page claimed, kept so that its matching key-up can be swallowed too.
     */
    private KeyEvent mLastEatEvent;
    private boolean mHasFocus;

    private WebView mWebView;

    /**
     * Latch for the callback currently waiting; it is created per call and cleared once the wait
     * ends.
     */
    private CountDownLatch mLatch;
    private final AtomicInteger evalJsIndex = new AtomicInteger(0);
    /**
     * Pending callback results by index. A slot exists only while its call is waiting, and holds
     * "" until the page replies.
     */
    private final Map<Integer, String> jsReturnValues = new ConcurrentHashMap<>();

    public Java4JsApi(WebView webView){
        mWebView = webView;
        // Replaces any focus listener already on the WebView; from here on mHasFocus follows the
        // WebView's focus.
        mWebView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mHasFocus = hasFocus;
            }
        });
    }

    // 驱动 js code

    /**
     * 系统读取get方法
     * @param key key
     * @return value
     */
    @JsProtocols
    public String readSystemProp(String key) {
        // Maps a dotted key to a value from user, app or device info. Null, empty or unknown keys
        // give ""; for example, "user.vip" yields "true" or "false".
        String value;
        if (StringUtils.equalsNull(key)) {
            value = "";
        } else if ("user.name".equals(key)) {
            UserInfo info = AdapterUserPayUtil.getInstance().getUserInfo();
            value = (info == null) ? "" : info.getNickName();
        } else if ("user.token".equals(key)) {
            value = AdapterUserPayUtil.getInstance().getTicket();
        } else if ("user.id".equals(key)) {
            value = AdapterUserPayUtil.getInstance().getUuid();
        } else if ("app.name".equals(key)) {
            value = AppUtils.getPackageName(ContextProvider.getApplicationContext());
        } else if ("app.version".equals(key)) {
            value = ServerSideConfigs.getAppVerName();
        } else if ("app.netId".equals(key)) {
            value = ServerSideConfigs.getNetId();
        } else if ("app.license".equals(key)) {
            value = ServerSideConfigs.getLicense();
        } else if ("device.mac".equals(key)) {
            value = SystemUtil.getMacAddress();
        } else if ("user.vip".equals(key)) {
            value = String.valueOf(AdapterUserPayUtil.getInstance().isAllVip());

        } else if ("user.vip.days".equals(key)) {
            UserInfo info = AdapterUserPayUtil.getInstance().getUserInfo();
            // Days left are reported only when the user info has an end date; otherwise the value
            // is "".
            value = (info == null || StringUtils.equalsNull(info.getEndData())) ? ""
                    : String.valueOf(info.getLeftDays());
        } else if ("app.package.name".equals(key)) {
            value = AppUtils.getPackageName(ContextProvider.getApplicationContext());
        } else if ("app.h5.encrypt".equals(key)) {
            // Built from the server-side key and the MAC; WebUtils gives "" when that key is not
            // 32 characters long.
            value = WebUtils.getH5EncryptValue(ServerSideConfigs.getH5EncryptKeyStr(), SystemUtil.getMacAddress());
        } else {
            if("device.sver".equals(key)){
                value = SystemUtil.getOSVersion();
            }else if("device.mf".equals(key)){
                value= SystemUtil.getManufacturer();
            }else if("device.mod".equals(key)){
                value= SystemUtil.getDeviceModel();
            }else {
                value = "";
            }
        }
        return value;
    }

    @JsProtocols
    public void setHandler(String handlerType, JSCallback callback) {
        MGLog.d(WebUtils.TAG, "setHandler, handlerType:" + handlerType);
        // Only the "KeyEvent" type is kept, and a later registration replaces the earlier one;
        // other types are logged and ignored.
        if ("KeyEvent".equals(handlerType)) {
            mKeyCallback = callback;
        }
    }

    @JsProtocols
    public void closeBrowser(String tip) {
        MGLog.d(WebUtils.TAG, "closeBrowser," + tip);
        // Finishes the top activity only when it is a WebActivity, so a call arriving after
        // another screen has opened leaves that screen alone.
        if (BaseActivity.getTopActivity() instanceof WebActivity) {
            BaseActivity.getTopActivity().finish();
        }
    }

    /**
     * Logs only; focus is not moved, and releaseFocus below behaves the same way.
     */
    @JsProtocols
    public void requestFocus() {
        MGLog.d(WebUtils.TAG, "requestFocus");
    }

    @JsProtocols
    public void releaseFocus(String direction) {
        MGLog.d(WebUtils.TAG, "releaseFocus" + direction);
    }

    @JsProtocols
    public boolean hasFocus() {
        MGLog.d(WebUtils.TAG, "hasFocus" + mHasFocus);
        return mHasFocus;
    }

    // api end


    public void onJsCallback(int callbackIndex, String returnValue) {
        // A result is stored only if its slot still exists, so late replies to calls that already
        // timed out are dropped.
        if (jsReturnValues.containsKey(callbackIndex)) {
            jsReturnValues.put(callbackIndex, returnValue);
        }
        // Releases whichever call is waiting; the latch itself carries no index.
        if (mLatch != null) {
            mLatch.countDown();
        }
    }

    public boolean consumeKeyEvent(KeyEvent event) {
        // With no key handler registered, or with the WebView unfocused, every event goes through
        // normal dispatch.
        if (mKeyCallback == null || !mHasFocus) {
            return false;
        }

        // Key-ups are never sent to the page. One is swallowed only when its code matches the last
        // claimed key-down, so a claimed press leaves no stray release for other views. Either way
        // the remembered event is cleared.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (mLastEatEvent != null && mLastEatEvent.getKeyCode() == event.getKeyCode()) {
                mLastEatEvent = null;
                return true;
            } else {
                mLastEatEvent = null;
                return false;
            }
        }

        String keyTag;
        // Actions other than down and up are passed on unhandled.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                keyTag = "keyDown";
                break;
            case KeyEvent.ACTION_UP:
                keyTag = "keyUp";
                break;
            default:
                return false;
        }

        // Modifier names are sent as a JSON array string: ["shift"] with Shift held,
        // ["alt","shift"] with both keys held.
        JSONArray array = new JSONArray();
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            array.put("alt");
        }
        if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0) {
            array.put("shift");
        }

        String keyValue = "";
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                keyValue = "UP";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                keyValue = "DOWN";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                keyValue = "LEFT";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                keyValue = "RIGHT";
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                keyValue = "ENTER";
                break;
            case KeyEvent.KEYCODE_BACK:
                keyValue = "BACK";
                break;
            case KeyEvent.KEYCODE_MENU:
                keyValue = "MENU";
                break;
            // Shift+DEL is reported as DELETE, plain DEL as BACKSPACE.
            case KeyEvent.KEYCODE_DEL:
                if ((event.getMetaState() & (KeyEvent.META_SHIFT_ON)) != 0) {
                    keyValue = "DELETE";
                } else {
                    keyValue = "BACKSPACE";
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                keyValue = "MEDIA_PLAY_PAUSE";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                keyValue = "MEDIA_STOP";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                keyValue = "MEDIA_NEXT";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                keyValue = "MEDIA_PREVIOUS";
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                keyValue = "MEDIA_REWIND";
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                keyValue = "MEDIA_FAST_FORWARD";
                break;
            default:
                // Other keys use the built-in keyboard map. A key with no character, which the map
                // reports as 0, is sent with an empty value.
                int unicodeChar = charMap.get(event.getKeyCode(), event.getMetaState());
                if (unicodeChar != 0) {
                    keyValue = Character.valueOf((char) unicodeChar).toString();
                }
                break;
        }

        // Blocks the UI thread for up to TIME_WAIT_CALLBACK_RESULT. The page must answer the
        // string "true" to claim the key, and a timeout gives "", which leaves the key unclaimed.
        // Example: a Shift+DEL press calls the handler with "keyDown", the DEL key code, "DELETE"
        // and ["shift"].
        boolean eaten = "true".equals(
                mKeyCallback.run(keyTag, event.getKeyCode(), keyValue, array.toString())
        );

        if (eaten) {
            // Remembering the claimed key-down lets its matching key-up be swallowed above.
            mLastEatEvent = event;
        } else {
            mLastEatEvent = null;
        }
        return eaten;
    }


    /**
     * Handle to a page function, created by JsBridgeImpl for "callback" parameters; methodName
     * holds the name the page passed.
     */
    public class JSCallback {
        String methodName;

        public String run(Object... args) {
            // Must run on the main thread; any other thread gets IllegalThreadStateException.
            if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
                throw new IllegalThreadStateException("JSCallback must invoked in UI Thread!!!");
            }
            ArrayList<Pair<String, Object>> argsJson = new ArrayList<>();
            // Each argument is tagged with its type for the page. Null and unsupported types such
            // as JSONArray are dropped silently, which shifts the positions of the arguments after
            // them.
            for (Object arg : args) {
                if (arg instanceof Integer || arg instanceof Double || arg instanceof Long
                        || arg instanceof Float || arg instanceof Short || arg instanceof Byte) {
                    argsJson.add(Pair.create("number", arg));
                } else if (arg instanceof Boolean) {
                    argsJson.add(Pair.create("boolean", arg));
                } else if (arg instanceof CharSequence || arg instanceof Character) {
                    argsJson.add(Pair.create("string", arg));
                } else if (arg instanceof JSONObject) {
                    argsJson.add(Pair.create("object", arg));
                }
            }
            String jsonStr = buildJson(argsJson.toArray(new Pair[argsJson.size()]));
            return invokeJSCallback(methodName, jsonStr);
        }

        private String invokeJSCallback(String funcName, String param) {
            // Each call gets a new index and a "" slot, so a reply that never arrives still yields
            // "".
            mLatch = new CountDownLatch(1);
            int jsIndex = evalJsIndex.incrementAndGet();
            jsReturnValues.put(jsIndex, "");
            // With index 7 and argument list P this loads
            // javascript:starcorExt._invokeCallback("name", P, 7); onJsCallback then takes the
            // reply for index 7.
            String jsCallback = String.format("javascript:%s._invokeCallback(\"%s\", %s, %d)",
                    WebActivity.JS_INJECT_NAME, funcName, param, jsIndex);
            MGLog.d(WebUtils.TAG, "loadUrl jsCallback = " + jsCallback);
            mWebView.loadUrl(jsCallback);

            try {
                // Returns when the reply counts the latch down or when the timeout passes; an
                // interrupt is only printed. In every case the slot is removed and its content
                // returned.
                mLatch.await(TIME_WAIT_CALLBACK_RESULT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mLatch = null;
            return jsReturnValues.remove(jsIndex);
        }

        /**
         * Builds [{"type":…,"value":…}, …]; for the arguments "keyDown" and 4 this gives
         * [{"type":"string","value":"keyDown"},{"type":"number","value":4}].
         */
        private String buildJson(Pair<String, Object>... args) {
            JSONStringer stringer = new JSONStringer();
            try {
                stringer.array();
                for (Pair<String, Object> arg : args) {
                    stringer.object().key("type").value(arg.first).key("value").value(arg.second).endObject();
                }
                stringer.endArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return stringer.toString();
        }
    }


}

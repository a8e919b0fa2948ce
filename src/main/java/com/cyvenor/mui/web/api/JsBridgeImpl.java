/*
 * Performs the bridge calls that page scripts make. A generic call names a Java4JsApi method and
 * passes a JSON array of typed arguments; these are converted to Java types and the method is
 * invoked by reflection. Callback results go back to the same Java4JsApi. Jump requests are parsed
 * into a BurrowModel and handed to the jump library, starting from the top activity.
 */
package com.cyvenor.mui.web.api;

import android.widget.Toast;

import com.cyvenor.mgui.R;
import com.cyvenor.mui.web.WebUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridgeImpl implements IJsBridge{
    Java4JsApi mJava4JsImpl;

    public JsBridgeImpl(Java4JsApi java4JsApi){
        mJava4JsImpl = java4JsApi;
    }

    @Override
    public String _execAndroidFunc(String funName, String params) {
        String result;
        // Null or empty params return "" without calling anything, so even a method with no
        // arguments needs "[]".
        if (StringUtils.equalsNull(params)) {
            result = "";
        } else {
            try {
                ArrayList<Class<?>> paraTypes = new ArrayList<>();
                ArrayList<Object> paraValues = new ArrayList<>();
                JSONArray array = new JSONArray(params);
                for (int i = 0; i < array.length(); i++) {
                    // Each element must have the form {"type":…,"value":…}; a missing key throws,
                    // and the whole call then returns "".
                    JSONObject object = array.getJSONObject(i);
                    String type = object.getString("type");
                    String value = object.getString("value");
                    if ("boolean".equalsIgnoreCase(type)) {
                        paraTypes.add(boolean.class);
                        paraValues.add(Boolean.parseBoolean(value));
                    } else if ("number".equalsIgnoreCase(type)) {
                        // Numbers always become double, so a target method must take double, not
                        // int, or it will not be found.
                        paraTypes.add(double.class);
                        paraValues.add(Double.parseDouble(value));
                    } else if ("string".equalsIgnoreCase(type)) {
                        paraTypes.add(String.class);
                        paraValues.add(value);
                    } else if ("callback".equalsIgnoreCase(type)) {
                        // The callback's value is the page's function name; JSCallback.run later
                        // invokes that function through the page.
                        Java4JsApi.JSCallback callback = mJava4JsImpl.new JSCallback();
                        callback.methodName = value;
                        paraTypes.add(Java4JsApi.JSCallback.class);
                        paraValues.add(callback);
                    } else if ("object".equalsIgnoreCase(type)) {
                        paraTypes.add(JSONObject.class);
                        paraValues.add(object.getJSONObject("value"));
                    } else {
                        // Any other type aborts the call, and the catch below turns it into "".
                        throw new IllegalArgumentException("error type : " + type);
                    }
                }
                Class<?>[] pt = paraTypes.toArray(new Class[paraTypes.size()]);
                // getMethod needs a public method whose parameter types match exactly. For
                // [{"type":"string","value":"user.id"}] it finds readSystemProp(String);
                // "setHandler" with a string and a callback finds setHandler(String, JSCallback).
                Method method = mJava4JsImpl.getClass().getMethod(funName, pt);
                Object o = method.invoke(mJava4JsImpl, paraValues.toArray());
                // A void method makes invoke return null, which String.valueOf turns into "null".
                result = String.valueOf(o);
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    @Override
    public void _setCallbackResult(int index, String value) {
        if (mJava4JsImpl != null) {
            mJava4JsImpl.onJsCallback(index, value);
        }
    }

    @Override
    public void sendIntent(String actionType, String info) {
        MGLog.i(WebUtils.TAG, "---> sendIntent, mode: " + actionType + " ,data: " + info);


        BurrowModel model = WebUtils.parseWebJumpBean(info);
        if (actionType == null) {
            MGLog.i(WebUtils.TAG, "跳转参数为空");
        }

        // Navigation starts from whichever activity is on top. Only a failed jump gets handling of
        // its own, a short toast; the before and after hooks keep the default behaviour.
        JumpProxyUtil.jumpToPage(BaseActivity.getTopActivity(), model, null, new DefaultCommonJumpBehavior() {
            @Override
            public void onJumpBefore(BurrowModel burrowModel) {
                super.onJumpBefore(burrowModel);
            }

            @Override
            public void onJumpAfter(BurrowModel burrowModel) {
                super.onJumpAfter(burrowModel);
            }

            @Override
            public void onJumpFailure(BurrowModel burrowModel) {
                super.onJumpFailure(burrowModel);
                String errorMsg = ContextProvider.getApplicationContext().getString(R.string.union_app_web_jump_error_text);
                showErrorToast(errorMsg);

            }
        });
    }

    @Override
    public void sendApkDownload(String bean) {

    }

    @Override
    public boolean isNull() {
        // Always false, because this object is the real implementation.
        return false;
    }

    private void showErrorToast(String msg) {
        Toast.makeText(ContextProvider.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

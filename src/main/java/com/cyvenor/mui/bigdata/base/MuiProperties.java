/*
 * Properties subclass whose setProperty URL-encodes each value as UTF-8 before storing it, so "a
 * b" is stored as "a+b" and getProperty returns the encoded text.
 */
package com.cyvenor.mui.bigdata.base;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * 用来设置数据上报请求的参数的类<br>
 */

public class MuiProperties extends Properties {

    /**
     * Calls the Hashtable method <code>put</code>.
     */
    @Override
    public Object setProperty(String key, String value) {

        // Returned as is when the key is null or empty and nothing is stored; otherwise the result
        // is put's previous value for that key, which may be null.
        Object result ="";

        if (!TextUtils.isEmpty(value)&&!TextUtils.isEmpty(key)) {

            String url="";
            try{
                url = URLEncoder.encode(value, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            result = put(key, url);
        }else if(TextUtils.isEmpty(value)&&!TextUtils.isEmpty(key)){
            result = put(key, "");
        }

        return result;
    }
}

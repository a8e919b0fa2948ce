/*
 * Records each parameter twice: once in the inherited parameter map and once as a multipart part
 * in a list that combinePartParams returns. Text values become StringParts and file paths become
 * FileParts.
 */
package com.cyvenor.mx.network.sdk.base.multi;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 多参数 请求,参数类
 */
public class MultipartBaseParameter extends MgtvBaseParameter {
    private List<Part> partList;

    public MultipartBaseParameter() {
        super();
        partList = new CopyOnWriteArrayList<Part>();
    }

    /**
     * Returns the live list, not a copy; because it is a CopyOnWriteArrayList, iterating it sees a
     * snapshot even while parts are being added.
     */
    public List<Part> combinePartParams() {
        return partList;
    }

    @Override
    public String put(String key, Object value) {
        // value must be non-null, because toString is called on it.
        return put(key, value.toString());
    }

    @Override
    public String put(String key, String value) {
        putStr(key, value);
        return super.put(key, value);
    }

    /**
     * 头文件放入multPars
     *
     * @param key   键
     * @param value 数据
     */
    public void putFile(String key, String value) {
        if (StringUtils.equalsNull(key) || StringUtils.equalsNull(value)) {
            return;
        }

        // Calls super.put directly so the path goes into the map without also becoming a
        // StringPart.
        super.put(key, value);
        try {
            partList.add(new FilePart(key, new File(value)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void putStr(String key, String value) {
        if (StringUtils.equalsNull(key)) {
            return;
        }
        if (StringUtils.equalsNull(value)) {
            value = "";
        }
        partList.add(new StringPart(key, value));
    }
}

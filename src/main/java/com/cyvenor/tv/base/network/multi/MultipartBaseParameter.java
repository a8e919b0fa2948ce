/*
 * Collects request parameters twice: every accepted key goes into the inherited parameter map and
 * also into a list of multipart parts, with string parts for values and file parts for paths.
 * combinePartParams hands that list out to build the multipart body.
 */
package com.cyvenor.tv.base.network.multi;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于封装请求参数相关信息
 */
public class MultipartBaseParameter extends MgtvBaseParameter {
    /**
     * Parts are appended and never replaced, so putting the same key twice yields two parts while
     * the inherited map keeps only the latest value.
     */
    private List<Part> partList = new CopyOnWriteArrayList<>();

    public List<Part> combinePartParams() {
        return partList;
    }

    /**
     * 设置键值对
     *
     * @param key  键名
     * @param obj 键值（toString）
     * @return 原先存储在key中的值，如果没有，则为null
     */
    @Override
    public String put(String key, Object obj) {
        return put(key, obj.toString());
    }

    /**
     * 设置键值对，存放到map中
     *
     * @param key   键
     * @param value 值
     * @return 原先存储在key中的值，如果没有，则为null
     */
    @Override
    public String put(String key, String value) {
        putStr(key, value);
        return super.put(key, value);
    }

    /**
     * Put File
     *
     * @param key      key
     * @param filePath filePath
     */
    public void putFile(String key, String filePath) {
        if (StringUtils.equalsNull(key) || StringUtils.equalsNull(filePath)) {
            return;
        }
        // The path lands in the inherited map even when the file is missing and the FilePart
        // constructor throws, which leaves that key without a part.
        super.put(key, filePath);
        try {
            partList.add(new FilePart(key, new File(filePath)));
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

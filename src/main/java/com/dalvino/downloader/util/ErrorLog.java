/*
 * Turns a Throwable into text; a null throwable gives an empty string.
 */
package com.dalvino.downloader.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 错误日志记录
 */
public class ErrorLog {
    public static String getStackTrace(Throwable throwable)
    {
        if(throwable == null) {
            return "";
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Writing through a PrintWriter over a StringWriter captures the full printed trace,
        // including any "Caused by" sections.
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }
    public static void log(String error) {
    }
}

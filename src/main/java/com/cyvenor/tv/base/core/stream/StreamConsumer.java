/*
 * Reads an input stream line by line on whichever thread runs it, until the stream ends, adding
 * each line to the list if one was given and discarding it otherwise.
 */
package com.cyvenor.tv.base.core.stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 消耗流消息线程
 *
 */
public class StreamConsumer implements Runnable {

    private InputStream is;
    private List<String> list;

    public StreamConsumer(InputStream is) {
        this.is = is;
    }

    public StreamConsumer(InputStream is, List<String> list) {
        this.is = is;
        this.list = list;
    }


    @Override
    public void run() {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            // The list is filled on the running thread, so other threads should read it only after
            // run returns; a read error ends the loop.
            while ((line = br.readLine()) != null) {
                if (list != null) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

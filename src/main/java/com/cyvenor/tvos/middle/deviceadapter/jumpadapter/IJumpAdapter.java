/*
 * Five screen jumps that a device adapter must offer, each reporting success as a boolean.
 */
package com.cyvenor.tvos.middle.deviceadapter.jumpadapter;

public interface IJumpAdapter {
    public boolean jumptoSetting();

    public boolean jumptoNetWork();

    public boolean jumptoSource();

    public boolean jumptoVoice();

    public boolean jumptoFeedback();
}

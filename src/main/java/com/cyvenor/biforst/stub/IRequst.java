package com.cyvenor.biforst.stub;

import com.cyvenor.biforst.aidl.Event;

/**
 * The serving side's handler of each published event.
 */
public interface IRequst {
    void execute(Event event);
}

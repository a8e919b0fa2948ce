/*
 * Lets the provider ask, for each calling package name, whether each of its four operations is
 * refused.
 */
package com.cyvenor.nunai.playhistory.provider.safe;

public interface ISafeStrategy {

    boolean disableAdd(String packageName);

    boolean disableDelete(String packageName);

    boolean disableUpdate(String packageName);

    boolean disableQuery(String packageName);
}

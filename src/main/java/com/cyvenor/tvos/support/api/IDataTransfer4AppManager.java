/*
 * Empty interface the transfer manager implements; it declares no methods.
 */
package com.cyvenor.tvos.support.api;

public interface IDataTransfer4AppManager {

}

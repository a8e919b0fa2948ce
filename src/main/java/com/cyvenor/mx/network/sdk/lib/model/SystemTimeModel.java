package com.cyvenor.mx.network.sdk.lib.model;

/**
 * Server time in seconds: the same as tv.lib.network's SystemTimeModel.
 */
public class SystemTimeModel extends com.cyvenor.tv.lib.network.model.SystemTimeModel {
}

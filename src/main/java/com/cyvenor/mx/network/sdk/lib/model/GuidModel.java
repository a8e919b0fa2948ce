package com.cyvenor.mx.network.sdk.lib.model;

/**
 * Answer of the guid service (data is the guid): the same as tv.lib.network's GuidModel.
 */
public class GuidModel extends com.cyvenor.tv.lib.network.model.GuidModel {
}

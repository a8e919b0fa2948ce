package com.cyvenor.tv.search.jump.params;

/**
 * The channel page's parameters, as the burrow jumper sends them.
 */
public class ChannelJumpParams extends com.cyvenor.tv.sdk.burrow.tvapp.params.ChannelJumpParams {
}

package com.cyvenor.lib.tv.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type GlideRequests stores (the annotation processor's companion of
 * GlideRequests); it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

/*
 * Memberless marker annotation with source retention, so it is absent at runtime.
 */
package com.cyvenor.tv.adapter.userpay.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoleCode {
}

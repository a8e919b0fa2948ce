package com.cyvenor.tvos.middle.utils;

/**
 * The reflection helpers of tvos.base under this package's name.
 */
public class ReflectionUtil extends com.cyvenor.tvos.base.utils.ReflectionUtil {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvenor.tvos.bridge;

public class AppBridge {
}

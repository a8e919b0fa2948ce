/*
 * Declares an empty class in the image-loading bridge package; it has no fields or methods.
 */
package com.cyvenor.tvos.bridge.imageload;

public class ImageLoad {
}

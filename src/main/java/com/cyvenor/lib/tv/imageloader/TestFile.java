/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvenor.lib.tv.imageloader;

public class TestFile {

}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvenor.myapp.model;

public class BaseData {
}

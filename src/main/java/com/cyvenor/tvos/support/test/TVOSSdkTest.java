/*
 * Empty class with no members and no behaviour.
 */
package com.cyvenor.tvos.support.test;

public class TVOSSdkTest {
	
}

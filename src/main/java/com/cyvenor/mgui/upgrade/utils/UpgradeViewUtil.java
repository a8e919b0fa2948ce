/*
 * Declares no fields or methods; only the implicit constructor exists.
 */
package com.cyvenor.mgui.upgrade.utils;

public class UpgradeViewUtil {
}

package com.cyvenor.apkmanager.service;

/**
 * Holds no members.
 */
public class ServiceHelper {

}

/*
 * Empty abstract base, with no members, for model classes to extend.
 */
package com.cyvenor.tvos.bridge.request.base;

public abstract class BaseModel {

}

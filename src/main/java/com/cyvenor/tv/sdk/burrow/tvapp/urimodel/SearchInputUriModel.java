/*
 * Adds nothing to DefaultUriModel; its params are a plain BaseJumpParams.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

public class SearchInputUriModel extends DefaultUriModel {
}

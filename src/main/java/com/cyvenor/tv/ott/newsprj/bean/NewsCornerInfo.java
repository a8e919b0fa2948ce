package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;

/**
 * The right-top corner mark of a news item, as the server sends it; no view of this part reads
 * its fields.
 */
public class NewsCornerInfo implements Serializable {
}

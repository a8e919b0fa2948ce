/*
 * Groups the drawing elements of one topic item with its position and image URL, so one object
 * carries everything needed to fill or update that item.
 */
package com.cyvenor.tv.ott.newsprj.util;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;

public class TopicElementHolder {
    public ImageElement    bottomIvEle;
    public ImageElement coverEle;
    public ImageElement    iconIvEle;
    public ShapeTagElement topicTvEle;
    public TextElement     topicTitleTvEle;
    public TextElement     topicSubTitleTvEle;
    public ImageElement    posterIvEle;
    public StrokeElement   focusElement;
    public int index;
    public String imgUrl;

}

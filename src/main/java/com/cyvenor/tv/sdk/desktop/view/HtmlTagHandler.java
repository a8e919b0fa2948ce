/*
 * Extends Html.fromHtml with two custom tags, fontlabel and line, reading each tag's attributes
 * out of the parser by reflection into a shared map. A fontlabel's closing tag hides, colors or
 * resizes the text written since its opening tag. A line's closing tag shortens the text written
 * since its opening tag, either to the TextView's width when one is set or to a GBK byte budget,
 * and then ends it with a newline unless the line is marked as the last one. Attributes and start
 * offsets persist across tags and across parses until reset() is called.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * 解析html标签的处理类
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String ATTR_SIZE = "size";
    private static final String ATTR_COLOR = "color";
    private static final String ATTR_DISPLAY = "display";
    private static final String STATE_HIDE = "none";
    private static final String ATTR_MAX_LENGTH = "maxlength";
    private static final String ATTR_LAST_LINE = "lastline";
    private static final String DEFAULT_CHARSET_NAME = "GBK";
    private static final String STATE_TRUE = "true";
    /**
     * Byte budget for a line when its maxlength attribute is missing or not numeric.
     */
    private static final int DEFAULT_MAX_LENGTH = 64;
    private static final String TAG_FONT = "fontlabel";
    private static final String TAG_LINE = "line";

    private static final String LIMIT_LINE_SUFFIX = "…";

    /**
     * Attribute name to value, filled by processAttributes on every tag; entries are only
     * overwritten or cleared by reset(), so a value given on an earlier tag still applies to a
     * later tag that omits it.
     */
    private HashMap<String, String> mAttributes;
    /**
     * Output offsets where the current line and fontlabel began and ended; there is one pair per
     * tag kind, so a nested tag of the same kind replaces the outer tag's start.
     */
    private int startLineIndex = 0;
    private int stopLineIndex = 0;
    private int startFontIndex = 0;
    private int stopFontIndex = 0;
    /**
     * When set, lines are ellipsized to this view's width instead of being cut to the byte budget.
     */
    private TextView mTextView;

    public HtmlTagHandler() {
        mAttributes = new HashMap<String, String>();
    }

    public void setContentView(TextView contentTextView) {
        mTextView = contentTextView;
    }

    /**
     * 重置，提供复用功能
     */
    public void reset() {
        // Call between parses that reuse one handler, since attributes and offsets otherwise carry
        // over into the next parse.
        mAttributes.clear();
        startLineIndex = 0;
        stopLineIndex = 0;
        startFontIndex = 0;
        stopFontIndex = 0;
    }

    /**
     * 对不被Html.fromHtml支持的标签进行处理
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        // Attributes are read before the tag is checked, so every tag Html hands over, opening or
        // closing, adds its attributes to the map.
        processAttributes(xmlReader);
        if (tag != null && output != null) {
            if (tag.equalsIgnoreCase(TAG_FONT)) {
                if (opening) {
                    startFont(output);
                } else {
                    endFont(output);
                }
            }
            if (tag.equalsIgnoreCase(TAG_LINE)) {
                if (opening) {
                    // Only the start offset is recorded here; all trimming happens at the closing
                    // tag, once the line's text is in the output.
                    startLineIndex = output.length();
                } else {
                    parseLineLabel(output);
                }
            }
        }
    }

    /**
     * 解析每一行
     */
    private void parseLineLabel(Editable output) {
        if (output != null) {
            String maxLengthStr = mAttributes.get(ATTR_MAX_LENGTH);
            String lastLine = mAttributes.get(ATTR_LAST_LINE);
            int maxLength = DEFAULT_MAX_LENGTH;
            if (StringUtils.isNumeric(maxLengthStr)) {
                maxLength = Integer.valueOf(maxLengthStr);
            }
            // The line's text runs from the recorded start to the current end of the output, which
            // lets both trimming branches delete and append at the tail.
            stopLineIndex = output.length();
            String str = output.subSequence(startLineIndex, stopLineIndex).toString();
            if (mTextView != null && mTextView.getPaint() != null) {
                TextPaint textPaint = mTextView.getPaint();
                CharSequence sequence = output.subSequence(startLineIndex, stopLineIndex);
                // TextUtils.ellipsize cuts the text to fit the view's current width with a
                // trailing ellipsis, and the result replaces the original line text in place.
                output.delete(startLineIndex, stopLineIndex);
                output.append(TextUtils.ellipsize(sequence,
                        textPaint, mTextView.getWidth(),
                        TextUtils.TruncateAt.END));
            } else {
                try {
                    // GBK stores each Chinese character in two bytes. Forty such characters make
                    // 80 bytes, over the default 64, so getLimitIndex returns 9. The last 9
                    // characters are deleted and the suffix appended, leaving 31 characters (62
                    // bytes) plus the ellipsis.
                    if (str.getBytes(DEFAULT_CHARSET_NAME).length > maxLength) {
                        int suffixLen = getLimitIndex(str, maxLength);
                        output.delete(stopLineIndex - suffixLen, stopLineIndex);
                        output.append(LIMIT_LINE_SUFFIX);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // A lastline attribute of true, in any letter case, suppresses the trailing newline;
            // any other value, or none, appends it.
            if (!StringUtils.equalsNull(lastLine)) {
                if (STATE_TRUE.equals(lastLine.toLowerCase())) {
                    return;
                }
            }
            output.append("\n");
        }

    }

    /**
     * 处理font标签开始
     */
    private void startFont(Editable output) {
        startFontIndex = output.length();
    }

    /**
     * 处理font标签结束
     */
    private void endFont(Editable output) {
        stopFontIndex = output.length();
        String color = mAttributes.get(ATTR_COLOR);
        String size = mAttributes.get(ATTR_SIZE);
        String display = mAttributes.get(ATTR_DISPLAY);
        // display=none removes the enclosed text entirely, so any color or size on the tag is
        // ignored.
        if (STATE_HIDE.equals(display)) {
            output.delete(startFontIndex, stopFontIndex);
        } else {
            if (!StringUtils.equalsNull(color)) {
                // Color.parseColor accepts forms such as #RRGGBB or a color name and throws
                // IllegalArgumentException for anything else, which is not caught here.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                output.setSpan(colorSpan, startFontIndex, stopFontIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (!StringUtils.equalsNull(size)) {
                // A px suffix is stripped before parsing, so 24px and 24 both give 24, which
                // PxScaleCalculator then scales to the screen; other units or decimals make
                // parseInt throw.
                size = size.split("px")[0];
                final int textSize = PxScaleCalculator.getInstance().scaleTextSize(
                        Integer.parseInt(size));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                output.setSpan(sizeSpan, startFontIndex, stopFontIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * 获取xmlReader的属性
     */
    private void processAttributes(final XMLReader xmlReader) {
        try {
            if (xmlReader != null && xmlReader.getClass() != null) {
                // Reaches into the parser's private fields: theNewElement holds the element being
                // parsed, and its theAtts holds an attribute list whose data array stores five
                // strings per attribute.
                final Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                if (elementField != null) {
                    elementField.setAccessible(true);
                    final Object element = elementField.get(xmlReader);
                    if (element != null && element.getClass() != null) {
                        final Field attsField = element.getClass().getDeclaredField("theAtts");
                        if (attsField != null) {
                            attsField.setAccessible(true);
                            final Object atts = attsField.get(element);
                            if (atts != null) {
                                final Field dataField = atts.getClass().getDeclaredField("data");
                                if (dataField != null) {
                                    dataField.setAccessible(true);
                                    final String[] data = (String[]) dataField.get(atts);
                                    final Field lengthField = atts.getClass().getDeclaredField(
                                            "length");
                                    if (lengthField != null) {
                                        lengthField.setAccessible(true);
                                        final int len = (Integer) lengthField.get(atts);
                                        for (int i = 0; i < len; i++) {
                                            // Attribute i has its name at data[i*5+1] and its
                                            // value at data[i*5+4]; for i = 1 these are data[6]
                                            // and data[9].
                                            mAttributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Any reflection failure, such as a parser without these fields, is only logged and
            // leaves the map as it was.
            e.printStackTrace();
        }
    }

    /**
     * Returns how many characters to cut from the end of source so that the rest encodes to
     * strictly fewer than maxLength GBK bytes, trying 0, 1, 2 and more cuts in turn; it returns 0
     * when no cut fits or the encoding fails.
     */
    private int getLimitIndex(String source, int maxLength) {
        int i = 0;
        try {
            for (; i < source.length(); i++) {
                String tmp = source.substring(0, source.length() - i);
                if (tmp.getBytes(DEFAULT_CHARSET_NAME).length < maxLength) {
                    return i;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

/*
 * Gives a text view two faces, normal and bold, shared by every instance through static fields.
 * The first constructed instance loads both faces from system font files, and falls back to the
 * platform default and default bold faces when a file is absent. Each instance then starts on the
 * normal face. The mTypeface field records the face last applied, so the setters can skip repeated
 * setTypeface calls and the switch method can flip between the two.
 */
package com.cyvenor.myapp.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.mx.sdk.baseview.MXTextView;

import java.io.File;

/**
 * 支持设置固定字体样式的TextView
 *
 * 系统中存在NotoSansHans字体文件时使用该字体，否则使用默认字体
 */
public class FontTextView extends MXTextView {
    public static final String ANDROID_FONT_FILE_NOTOSANSHANS_LIGHT = "/system/fonts/NotoSansHans-Light.otf";
    public static final String ANDROID_FONT_FILE_NOTOSANSHANS_REGULAR = "/system/fonts/NotoSansHans-Regular.otf";
	/**
	 * Normal:lth_normal_face Bold:lth_bold_face
	 */
	public enum Self_Typeface {
		lth_normal_face,
		lth_bold_face,
	}

	/**
	 * Loaded lazily by the first instance and kept for the life of the process; later instances
	 * reuse them.
	 */
	private static Typeface lth_normal;
	private static Typeface lth_bold;

	/**
	 * Null only until initSelfTypeface calls setLth_normal, so every fully constructed view holds
	 * a face.
	 */
	private Self_Typeface mTypeface = null;

	public FontTextView(Context context) {
		super(context);
		initSelfTypeface(context);
	}

	public FontTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initSelfTypeface(context);
	}

	public FontTextView(Context context, @Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initSelfTypeface(context);
	}

	private void initSelfTypeface(Context context) {
        if (lth_normal == null) {
            File file = new File(ANDROID_FONT_FILE_NOTOSANSHANS_LIGHT);
            if ( file.exists()) {
                lth_normal = Typeface.createFromFile(file);
            } else {
                lth_normal = Typeface.DEFAULT;
            }
        }

        // The bold face is taken from the Regular font file, while the normal face uses the Light
        // one.
        if (lth_bold == null)  {
            File file = new File( ANDROID_FONT_FILE_NOTOSANSHANS_REGULAR);
            if ( file.exists()) {
                lth_bold = Typeface.createFromFile(file);
            } else {
                lth_bold = Typeface.DEFAULT_BOLD;
            }
        }

		setLth_normal();
	}

	public void setLth_normal() {
		if (mTypeface != Self_Typeface.lth_normal_face) {
			setTypeface(lth_normal);
			mTypeface = Self_Typeface.lth_normal_face;
		}
	}

	public void setLth_bold() {
		if (mTypeface != Self_Typeface.lth_bold_face) {
			setTypeface(lth_bold);
			mTypeface = Self_Typeface.lth_bold_face;
		}
	}

	/**
	 * 在普通与粗体字体之间切换
	 */
	public void switchLth_Font() {
		// A null mTypeface also falls to the else branch and yields the normal face.
		if (mTypeface == Self_Typeface.lth_normal_face) {
			setTypeface(lth_bold);
			mTypeface = Self_Typeface.lth_bold_face;
		} else {
			setTypeface(lth_normal);
			mTypeface = Self_Typeface.lth_normal_face;
		}
	}

}

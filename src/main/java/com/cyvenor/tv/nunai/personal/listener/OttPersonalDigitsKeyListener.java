package com.cyvenor.tv.nunai.personal.listener;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * @Description: 用于为editText设置特殊字符
 */
public class OttPersonalDigitsKeyListener extends DigitsKeyListener {
    String key = "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890@.~!@#$%^&*()_+`-=|}{\\][''\"?></,; :=￥——+|“：｛｝++~！@#￥…*";

    @Override
    public int getInputType() {
        // InputType TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90),
        // so no suggestions are shown and the text stays visible.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Only characters in key can be typed; any other character is filtered out of the input.
        char[] data = key.toCharArray();
        return data;
    }

}

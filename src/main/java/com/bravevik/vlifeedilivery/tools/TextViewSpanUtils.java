package com.bravevik.vlifeedilivery.tools;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bravevik.vlifeedilivery.widget.StringUtils;

/**
 * 富文本
 */
public class TextViewSpanUtils {
    /**
     * Returns null for blank text. start and end must lie within content, or setSpan throws.
     */
    public static SpannableStringBuilder getSpanBuilder(String content, int color, int start, int end) {
        if (StringUtils.isBlank(content)) {
            return null;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Text inserted later at either edge is not colored.
        spannableStringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }
}

/*
 * Builds styled text as a sequence of runs, each a piece of text with its own list of character
 * styles. append extends the current run while it is unstyled and starts a new run once it has
 * styles. withType and withStyle attach styles to the current run. build joins the runs and lays
 * each run's styles over exactly that run's character range.
 */
package com.draviria.merchant.app.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpannableBuilder {

    private static class Span {
        public final List<CharacterStyle> styles = new ArrayList<>();
        public String text;

        private Span(String text) {
            this.text = text;
        }
    }

    private final List<Span> mSpans = new ArrayList<>();
    /**
     * The run that style calls apply to. It is null before the first append and after a missing
     * map key, and while it is null style calls do nothing.
     */
    private Span mCurrentSpan = null;
    private final Context mContext;

    public SpannableBuilder(Context context) {
        mContext = context;
    }

    public SpannableBuilder append(@StringRes int text) {
        return append(mContext.getResources().getString(text));
    }

    public SpannableBuilder append(String text) {
        // Unstyled text merges into the current run; once that run is styled, new text starts a
        // fresh run so the styles do not spread. For example,
        // append("a").append("b").withStyle(BOLD) bolds "ab", but a following append("c") leaves
        // "c" plain.
        if (mCurrentSpan != null && mCurrentSpan.styles.size() == 0) {
            mCurrentSpan.text += text;
        } else {
            Span span = new Span(text);
            mSpans.add(span);
            mCurrentSpan = span;
        }
        return this;
    }

    public SpannableBuilder append(Map<String, String> data, String key) {
        if (data.containsKey(key)) {
            append(data.get(key));
        } else {
            // A missing key adds no text and drops the current run. Style calls that follow are
            // ignored, and the next append opens a new run.
            mCurrentSpan = null;
        }
        return this;
    }

    public SpannableBuilder withType(String type) {
        if (mCurrentSpan != null) {
            mCurrentSpan.styles.add(new TypefaceSpan(type));
        }
        return this;
    }

    public SpannableBuilder withStyle(int style) {
        if (mCurrentSpan != null) {
            mCurrentSpan.styles.add(new StyleSpan(style));
        }
        return this;
    }

    public Spannable build() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int start = 0;
        for (Span span : mSpans) {
            // Runs are laid end to end, so for runs "ab" and "cd" the second run's styles cover
            // offsets 2 to 4. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
            // unstyled.
            int end = start + span.text.length();
            sb.append(span.text);
            for (CharacterStyle style : span.styles) {
                sb.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return sb;
    }


}

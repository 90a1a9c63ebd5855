/*
 * Each AtSpan keeps its own text, and a mention counts only while the characters under it still
 * match that text exactly. An edit inside a mention drops it from both strings. Output order comes
 * from span positions, not from insertion order.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 可以 @ 用户的输入框：@ 的用户以“@昵称 ”插入并着色，记着用户 id。
 * getUserNameString / getUserIdString 按在文字里的先后给出仍完整留在文字里的提及（逗号分隔，一一对应）。
 */
public class MsgEditText extends EditText {

    private static final int AT_COLOR = Color.parseColor("#3F7FD9");

    /** 一个 @ 提及：显示的文字（“@昵称 ”）和用户 id */
    private static class AtSpan extends ForegroundColorSpan {
        final String text;
        final String userId;

        AtSpan(String text, String userId) {
            super(AT_COLOR);
            this.text = text;
            this.userId = userId;
        }
    }

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 在光标处插入“mask + name + 空格”的提及 */
    public void addAtSpan(String mask, String name, String userId) {
        String text = mask + name + " ";
        Editable editable = getText();
        // getSelectionStart is -1 when there is no cursor, so 0 then inserts at the start.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, text);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention out of the span.
        // Example: mask "@" and name "Ann" insert "@Ann " (5 chars) at 3, spanning 3 to 8, with
        // the cursor at 8.
        editable.setSpan(new AtSpan(text, userId), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + text.length());
    }

    /** 转发链上每个用户以“//” + 提及接在文字后面，光标留在链前，用户的话写在链前 */
    public void addAtSpanString(String mask, List<RelayUserList> users) {
        // Example with mask "@": text "hi" and users A, B give "hi//@A //@B ", with the cursor
        // back at 2.
        int cursor = getText().length();
        for (RelayUserList user : users) {
            getText().append("//");
            // addAtSpan inserts at the cursor, so moving the cursor to the end puts each mention
            // right after its "//".
            setSelection(getText().length());
            addAtSpan(mask, user.getNickName(), user.getId());
        }
        setSelection(cursor);
    }

    /** 点输入框时光标留在链前，用户的话不写进链里 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Runs after super has placed the cursor. The chain is found by the first "//@" in the
        // text, which depends on the mask starting with "@".
        int chain = getText().toString().indexOf("//@");
        if (chain >= 0 && getSelectionStart() > chain) {
            setSelection(chain);
        }
        return handled;
    }

    public String getUserNameString() {
        StringBuilder sb = new StringBuilder();
        for (AtSpan span : getIntactSpans()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            // Each text includes the mask and the trailing space, e.g. "@Ann ,@Bob ". With no
            // intact mention the result is empty.
            sb.append(span.text);
        }
        return sb.toString();
    }

    public String getUserIdString() {
        StringBuilder sb = new StringBuilder();
        for (AtSpan span : getIntactSpans()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(span.userId);
        }
        return sb.toString();
    }

    /** 文字里仍完整的提及，按位置排序 */
    private AtSpan[] getIntactSpans() {
        final Editable editable = getText();
        AtSpan[] spans = editable.getSpans(0, editable.length(), AtSpan.class);
        int count = 0;
        for (AtSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Intact spans are packed to the front of the same array, overwriting entries already
            // checked.
            if (editable.subSequence(start, end).toString().equals(span.text)) {
                spans[count++] = span;
            }
        }
        AtSpan[] intact = Arrays.copyOf(spans, count);
        Arrays.sort(intact, new Comparator<AtSpan>() {
            @Override
            public int compare(AtSpan a, AtSpan b) {
                // Sorted by start so names and ids follow the text, whatever order getSpans
                // returns them in.
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        return intact;
    }
}

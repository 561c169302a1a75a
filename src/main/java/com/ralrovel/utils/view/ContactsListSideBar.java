package com.ralrovel.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧字母条：按住某个字母时在 TextView 里提示该字母，
 * 并让列表跳到适配器（SectionIndexer）给出的该字母第一项
 */
public class ContactsListSideBar extends View {

    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView textView;

    public ContactsListSideBar(Context context) {
        this(context, null);
    }

    public ContactsListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 显示当前字母的提示框
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    private SectionIndexer indexer() {
        if (listView == null) return null;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        char letter = LETTERS[index];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(letter));
                }
                SectionIndexer indexer = indexer();
                if (indexer != null) {
                    int position = indexer.getPositionForSection(letter);
                    if (position != -1) {
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
                return true;
            default:
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), x, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }
}

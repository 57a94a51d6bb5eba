/*
 * GridView that measures its full content height, so it can sit inside a scrolling parent and show
 * every row without scrolling on its own.
 */
package com.obtevan.teacher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度按全部行计算，放在ScrollView或ListView里也能显示所有图片
 */
public class NoScroolGridView extends GridView {

    public NoScroolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within a MeasureSpec's 30-bit size field; AT_MOST
        // lets the grid grow tall enough for all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * A RadioGroup that wraps its children into rows like words in a line, while keeping the
 * checked-state handling it inherits from RadioGroup. onMeasure adds up child widths plus margins,
 * starts a new row whenever the next visible child would pass the available width inside the
 * padding, and sums the tallest child of each row. onLayout repeats the same wrapping to place
 * each child, so both passes must keep the same rule. Both casts assume every child's layout
 * params are MarginLayoutParams.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 容器的宽，也就是parent的widthSize
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 宽度测量模式，有三种：EXACTLY、AT_MOST、UNSPECIFIED
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 容器的高(上面都是计算宽的，下面的是计算高的)
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 高度的测量模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 计算自定义View的宽高
        int width = 0;
        int height = 0;

        // 先测量每一个子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 记录每一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        // With no children the loop does nothing and the content size is just the padding.
        int viewCount = this.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View subView = this.getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) subView.getLayoutParams();
            // A GONE child counts as 0 wide and 0 tall and, through the !gone check below, never
            // starts a new row, matching onLayout, which skips it.
            boolean gone = subView.getVisibility() == View.GONE;
            // 左右margin和，子view真实宽度之和，计算出子view的真是宽度
            int subViewWidth = gone ? 0 : subView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            // 上下margin和，子view真实高度之和，计算子view的真实高度
            int subViewHeight = gone ? 0 : subView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // Example: width 300, padding 10 on each side, row already 200 wide, child 100 with
            // margins gives 10 + 200 + 100 + 10 = 320 > 300, so the child opens a new row and the
            // finished row's height is added. A first child wider than the space also wraps,
            // leaving an empty row of height 0.
            if (!gone && this.getPaddingLeft() + lineWidth + subViewWidth + this.getPaddingRight() > widthSize) {
                // 上一行的最大宽度
                width = Math.max(lineWidth, width);
                // 换到下一行，行宽从当前子View开始
                lineWidth = subViewWidth;
                // 高度需要累加，随着换行不断地累加高度
                height += lineHeight;
                lineHeight = subViewHeight;
            } else {
                // 不换行，累加行宽
                lineWidth += subViewWidth;
                // 高度需要记录一个行的累加，得取这一行里面高度最大的数据
                lineHeight = Math.max(lineHeight, subViewHeight);
            }

            // 判断是否是最后一个，需要计算最后一行的宽高
            if (i == viewCount - 1) {
                // 跟上一行对宽度进行比较
                width = Math.max(lineWidth, width);
                // 高度需要叠加一次
                height += lineHeight;
            }
        }

        // 在for循环完之后，已经记录了所有子view的宽高，width的只每一行里面最长的宽度
        width += (this.getPaddingLeft() + this.getPaddingRight());
        height += (this.getPaddingTop() + this.getPaddingBottom());


        // 宽
        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        // 高
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : height;

        this.setMeasuredDimension(widthSize, heightSize);

    }

    /**
     * Places children against the view's own width r - l, skipping GONE ones; each child sits at
     * its left and top margin from the current point.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子view的个数
        int childCount = this.getChildCount();
        // 存储当前位置
        int currX = this.getPaddingLeft(), currY = this.getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View subView = this.getChildAt(i);
            if (subView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) subView.getLayoutParams();
            // if (超行了) {重置坐标点， 换行，累加高度}
            if (currX + layoutParams.leftMargin + subView.getMeasuredWidth() + layoutParams.rightMargin + this.getPaddingRight() > r - l) {
                // 当前坐标偏移到最左边，换行了，左侧边界确定
                currX = this.getPaddingLeft();
                // 每换一行，累加上上一行的高
                currY += lineHeight;
                // 重新记录下一行的高度
                lineHeight = this.getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                // 依次计算子View的高度，将当前行里面高度最大的view作为当前高度
                lineHeight = Math.max(lineHeight, subView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }

            // if (不超行) 按尺寸布局 currX + leftM + subViewWidth
            // 给左边设margin值
            int left = currX + layoutParams.leftMargin;
            // 给顶边带上margin值
            int top = currY + layoutParams.topMargin;
            // 右边界
            int right = left + subView.getMeasuredWidth();
            // 底边界
            int bottom = top + subView.getMeasuredHeight();
            // 确定子View的布局, 用来告诉每个view的左上右下边距
            subView.layout(left, top, right, bottom);
            // 同行递增X坐标 = 当前X + margin(左) + 子宽 + margin(右)
            currX += (layoutParams.leftMargin + subView.getMeasuredWidth() + layoutParams.rightMargin);
        }
    }
}

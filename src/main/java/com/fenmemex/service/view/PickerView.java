/*
 * Vertical text picker that draws the string at selectedIndex large and opaque in the middle, with
 * every other item above and below at sizes and alphas that shrink with distance from the centre.
 * Finger drags add to scrollOffset. Once the offset passes half an item spacing, the list is
 * rotated (loop mode) or selectedIndex steps (non-loop), and the offset is pulled back by one
 * spacing. On release a Timer task posts a message every 10 ms to scrollHandler, which eases the
 * offset to zero and then reports the item to the listener. In loop mode items is rotated in
 * place, so the list given to setData is itself reordered.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmemex.service.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  TextView滚动选择器，通过监听触摸事件实现视图滚动。支持触摸后视图自动滚动效果；支持循环和不循环显示；
 *  支持选择事件的回调。
 */
public class PickerView extends View {

    private List<String> items;
    private int selectedIndex;
    private Timer timer;
    private Paint centerPaint;
    private Paint sidePaint;
    private int defaultTextColor;
    private int textColor;
    private int viewWidth;
    private int viewHeight;
    private OnPickerSelectListener listener;
    private boolean isLoop = true;         // 是否循环滚动

    private float maxTextSize = 80;        // 中间字体的大小。
    private float minTextSize = 40;        // 自动计算适合的字体大小
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int sideTextColor = 0x333333;
    private int highlightColor = 0x666666;

    private float lastTouchY;
    private float scrollOffset = 0f;        // 滚动的距离
    private boolean measured = false;

    /**
     * 监听中间选择项
     */
    public interface OnPickerSelectListener {

        void onSelect(String text, int selectos);
    }

    /**
     * 提供自动归位的事件处理
     */
    Handler scrollHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset 10 px towards zero, e.g. -23 → -13 → -3 → 0. The
            // scrollTask check means only the tick that cancels the task fires the callback.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();


        }
    };

    /**
     * 设置监听
     * @param listener
     */
    public void setOnSelectListener(OnPickerSelectListener listener){

        this.listener = listener;
    }

    /**
     * 触发监听
     */
    private void notifySelected(){

        if (listener != null)
            listener.onSelect(items.get(selectedIndex), selectedIndex);
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(List<String> data){

        items = data;
        // Starts a quarter of the way into the list, e.g. 10 items select index 2.
        selectedIndex = data.size() / 4;
        invalidate();
    }

    /**
     * 选中某个值
     * @param position
     */
    public void setSelected(int position){

        selectedIndex = position;
        if (isLoop) {
            // In loop mode the list is rotated until the chosen item sits at index size/2. With 7
            // items and position 5, space is 3-5=-2, so two shiftUp calls give [2,3,4,5,6,0,1] and
            // index 3 holds the original item 5.
            int space = items.size() / 2 - selectedIndex;
            if (space < 0) {
                for (int i = 0; i < -space; i++) {
                    shiftUp();
                    selectedIndex--;
                }
            } else if (space > 0) {
                for (int i = 0; i < space; i++) {
                    shiftDown();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 设置选中某个值
     * @param value
     */
    public void setSelected(String value){

        // Only the first item that equals the value is selected; if nothing matches, the selection
        // is left unchanged.
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).equals(value)) {
                setSelected(i);
                break;
            }
        }
    }


    /**
     *  循环处理
     *  like ---> 1,2,3,4,5 --->Up --- >2,3,4,5,1
     */
    private void shiftUp() {

        // Rotating the contents lets loop mode scroll without moving selectedIndex; outside loop
        // mode this does nothing.
        if (isLoop) {
            String start = items.get(0);
            items.remove(0);
            items.add(start);
        }
    }

    /**
     * like ---> 1,2,3,4,5 --->Down --- > 5,1,2,3,4
     */
    private void shiftDown() {
        if (isLoop) {
            String start = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, start);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Sizes follow the measured height, e.g. 700 px gives 100 px and about 45.5 px, so items
        // are about 145.5 px apart (3.2 × minTextSize).
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;

        measured = true;
        // need to redraw when layout parameters changed
        invalidate();
    }

    public PickerView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Holds a colour resource id, not a colour; initPaints resolves it only when the styled
        // attribute is missing (-1).
        defaultTextColor = R.color.text_color;

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PickerView);
        isLoop = ta.getBoolean(0, isLoop);
        textColor = ta.getColor(1, -1);
        ta.recycle();

        initPaints();
    }

    public PickerView(Context context) {

        super(context);
        defaultTextColor = R.color.text_color;
        textColor = -1;
        initPaints();
    }

    /**
     * 初始化
     */
    private void initPaints() {

        timer = new Timer();
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        // Must run after textColor is set, which both constructors do before calling this.
        if (textColor == -1) textColor = getResources().getColor(defaultTextColor);
        centerPaint.setColor(textColor);

        // 绘制边缘字体
        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);
        sidePaint.setColor(sideTextColor);
    }

    /**
     * 绘制主要显示的内容
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Sizes and positions come from onMeasure, so nothing is drawn before the first measure.
        if (measured && !items.isEmpty()) {
            drawSelected(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) timer = new Timer();
        // A snap-back stopped by a detach goes on now, so it still ends at rest with the callback.
        handleUp(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollTask = null;
        // A cancelled Timer cannot be scheduled again, so it is dropped here and a new one is made
        // on reattach.
        timer.cancel();
        timer = null;
    }

    /**
     * 绘制主要显示内容；中间大字体
     * @param canvas
     */
    private void drawSelected(Canvas canvas){

        // 根据偏移比例绘制选中效果
        float offsetPercent = computeScale(viewHeight / 4.0f, scrollOffset);
        // computeScale uses a quarter of the height as its falloff. With height 700 and offset
        // 87.5 the scale is 1-(87.5/175)² = 0.75, giving a size of about 86 px and alpha 221.
        float highLightTextSize = (maxTextSize - minTextSize) * offsetPercent + minTextSize;
        centerPaint.setTextSize(highLightTextSize);

        // 动态的修改Alpha值
        centerPaint.setAlpha((int) (minAlpha + offsetPercent * (maxAlpha - minAlpha)));

        // 绘制中间字体
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centres the glyph box vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // selectedIndex
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);

        // 绘制上方数据
        for (int j=1; selectedIndex-j>=0; j++) {
            // Every item is drawn; those further than a quarter height away get minimum size and
            // alpha, and may land outside the view.
            drawItem(canvas, j, -1);
        }

        // 绘制下方data
        for (int j=1; selectedIndex+j<items.size(); j++) {
            drawItem(canvas, j, 1);
        }
    }

    /**
     * 绘制中间以外的第几个文字
     * @param canvas
     * @param position
     */
    private void drawItem(Canvas canvas, int position, int direction) {

        //  item间的距离为 3.2 * minTextSize
        float sideOffset = 3.2f * minTextSize * position + direction * scrollOffset;
        // sideOffset is this item's distance from the centre. Adding direction*scrollOffset makes
        // every row move together with the middle one.
        float scale = computeScale(viewHeight / 4.0f, sideOffset);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        sidePaint.setTextSize(size);

        sidePaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));

        float y = (float) (viewHeight / 2.0 + direction * sideOffset);

        // 因为滑动时，x轴不变，按照中间的来就OK
        float x = (float) (viewWidth / 2.0);
        // 这里要算出baseline
        Paint.FontMetricsInt fmi = sidePaint.getFontMetricsInt();
        float baseline =(float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // 这里要加上当前的item;这里很关键
        canvas.drawText(items.get(selectedIndex + direction * position), x, baseline, sidePaint);
    }


    /**
     * 对绘制的字体进行缩放
     * @param a
     * @param x
     * @return
     */
    private float computeScale(final float a, final float x) {

        // 1 - (x^2 / a^2)
        float result = (float) (1 - Math.pow((x / a), 2));
        return result <0 ? 0 : result;
    }

    /**
     * 触摸时让按下时固定间隔对应的滚动一个文字的长度
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float offsetY = event.getY();

                scrollOffset += offsetY - lastTouchY;

                // With 145.5 px spacing, a downward drag of 80 px passes 72.7. The list shifts so
                // the item above becomes selected, and the offset becomes 80-145.5=-65.5, so the
                // text stays where the finger left it.
                if (scrollOffset > minTextSize * 3.2f / 2) {
                    // At the first item in non-loop mode the offset keeps growing without changing
                    // the selection; release snaps it back.
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }

                    if (!isLoop)
                        selectedIndex--;

                    shiftDown();

                    scrollOffset -= minTextSize * 3.2f;

                } else if (scrollOffset < -3.2f * minTextSize / 2) {

                    // This end check does not test isLoop, so it applies whenever selectedIndex is
                    // the last index.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }

                    if (!isLoop)
                        selectedIndex++;

                    shiftUp();

                    scrollOffset += minTextSize * 3.2f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    /**
     * 手指按下时的处理
     * @param event
     */
    private void handleDown(MotionEvent event) {

        // A new touch stops any running snap-back, so the finger takes over from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    /**
     * 手指松开时的处理
     * @param event
     */
    private void handleUp(MotionEvent event) {

        // An offset that is already almost zero is cleared with no animation and no selection
        // callback.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        // 定时进行滚动渲染
        scrollTask = new ScrollTask(scrollHandler);
        // The first tick runs at once, then every 10 ms until the handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    // 是否允许滚动
    public void setCanScroll(boolean canScroll){

        this.canScroll = canScroll;
    }

    private boolean canScroll = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(canScroll){
            return super.dispatchTouchEvent(ev);
        }
        // Returning false refuses the whole gesture, so neither dragging nor snap-back on release
        // can start.
        return false;
    }

    /**
     * 是否循环显示
     * @param loop
     */
    public void setIsLoop(boolean loop){
        isLoop = loop;
    }


    // 定时发送消息，驱动自动滚动
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler){
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, leaving view state to the
            // handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Non-null while a snap-back is running; the handler uses it to fire the selection callback
     * once.
     */
    ScrollTask scrollTask;

}

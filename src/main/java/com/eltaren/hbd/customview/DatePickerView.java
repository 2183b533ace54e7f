/*
 * A vertical wheel picker that draws a list of strings centred on the selected entry, with the
 * rows above and below shrinking and fading as they move away from the middle. A drag shifts a
 * pixel offset. Once the offset passes half a row, either the list is rotated (loop mode) or the
 * position moves, and the offset is pulled back by one row. On release, a Timer task posts to the
 * Handler every 10 ms, which eases the offset back to zero and then reports the centred string.
 * Nothing is drawn until onMeasure has sized the text from the view height.
 */
package com.eltaren.hbd.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltaren.hbd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 滚轮选择器
 */

public class DatePickerView extends View {

    /**
     * In loop mode the selected row stays at a fixed index and the list itself is rotated; with
     * looping off, the list keeps its order and position moves instead.
     */
    private boolean            loop         = true;
    /**
     * The caller's list is held by reference, so rotations reorder the caller's list too.
     */
    private List<String>       data;
    private Paint              centerPaint;
    private Paint              otherPaint;
    private int                viewWidth, viewHeight;
    private onSelectListener   listener;
    private Context            context;
    /**
     * The index in data of the row drawn at the centre; with looping on, this is an index into the
     * rotated list, not the original order.
     */
    private int                position;
    private Timer              timer;
    private MyTimerTask        timerTask;

    private float              maxTextSize  = 80;
    private float              minTextSize  = 40;
    private float              maxAlpha     = 255;
    private float              minAlpha     = 120;

    /**
     * Touch Y from the previous event, so each ACTION_MOVE adds only the change since then.
     */
    private float              lastY        = 0;                        //Y坐标
    /**
     * Vertical shift of the wheel in pixels, positive when the finger moves down; it is kept
     * within about half a row while dragging and eased back to 0 after release.
     */
    private float              offset       = 0;                        //偏移量

    /**
     * Set by onMeasure; until then the text sizes are still the defaults and onDraw draws nothing.
     */
    private boolean            measured     = false;
    private boolean            canScroll    = true;                     //是否可滑动

    /**
     * Built with the view, so it runs on that thread's looper and the offset is changed there
     * rather than on the Timer thread.
     */
    private Handler            handler      = new Handler() {

                                                @Override
                                                public void handleMessage(Message msg) {
                                                    // Eases the offset 10 px per tick, so 25 becomes 15
                                                    // and then 5, and 5 snaps to 0. The listener is
                                                    // notified only if a settle task was running, so a
                                                    // repeated tick after cancelling does not fire it
                                                    // twice.
                                                    if (Math.abs(offset) < 10) {
                                                        offset = 0;
                                                        if (timerTask != null) {
                                                            timerTask.cancel();
                                                            timerTask = null;
                                                            notifyListener();
                                                        }
                                                    } else {
                                                        offset = offset - offset
                                                            / Math.abs(offset) * 10;
                                                    }
                                                    invalidate();
                                                }

                                            };

    public interface onSelectListener {
        void onSelected(String text);
    }


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null)
            listener.onSelected(data.get(position));
    }

    public void setData(List<String> datas) {
        this.data = datas;
        // Starts a quarter of the way down the list, for example index 3 for 12 items, until
        // setSelected changes it.
        position = data.size() / 4;
        invalidate();
    }

    public void setSelected(int position) {
        this.position = position;
        // With looping on, the list is rotated so the chosen entry sits at size / 2 and has rows
        // on both sides. For example, with 10 items, selecting 7 gives disPosition -2: two
        // rotateUp calls move that entry to index 5, and position follows to 5.
        if (loop) {
            int disPosition = data.size() / 2 - this.position;
            if (disPosition < 0)
                for (int i = 0; i < -disPosition; i++) {
                    rotateUp();
                    this.position--;
                }
            else if (disPosition > 0)
                for (int i = 0; i < disPosition; i++) {
                    rotateDown();
                    this.position++;
                }
        }
        invalidate();
    }

    /**
     * Selects the first entry equal to the given text; if none matches, nothing changes.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < data.size(); i++)
            if (data.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
    }

    private void rotateUp() {
        if (!loop)
            return;
        String top = data.get(0);
        data.remove(0);
        data.add(top);
    }

    private void rotateDown() {
        if (!loop)
            return;
        String bottom = data.get(data.size() - 1);
        data.remove(data.size() - 1);
        data.add(0, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes scale with the view height: a height of 700 gives 100 px at the centre, about
        // 45 px at the smallest, and a row pitch of 2.8 times the smallest, about 127 px.
        maxTextSize = viewHeight / 7.0F;
        minTextSize = maxTextSize / 2.2F;

        measured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();
        data = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(ContextCompat.getColor(context, R.color.top_bar_title_color));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, R.color.top_bar_title_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawCenter(canvas);
        }
    }

    private void drawCenter(Canvas canvas) {
        // The scale falls from 1 at the centre to 0 at a quarter of the view height away, and both
        // size and alpha are interpolated with it.
        float scale = calcScale(viewHeight / 4.0F, offset);
        float txtSize = minTextSize + (maxTextSize - minTextSize) * scale;
        centerPaint.setTextSize(txtSize);
        centerPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);
        Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
        // Shifts the baseline by half the font's top and bottom extents, so the text is vertically
        // centred on y rather than sitting on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(data.get(position), x, baseline, centerPaint);

        // Draws every row above and below that has an entry, however many there are; rows far away
        // are drawn at the minimum size and alpha, and some may land outside the view.
        for (int i = 1; (position - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (position + i) < data.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int rowNumber, int type) {
        float itemHeight = 2.8F * minTextSize;
        // d is the row's distance from the centre. For rows above (type -1), a positive offset
        // from dragging down brings them closer; for rows below, it pushes them further away.
        float d = itemHeight * rowNumber + type * offset;
        float scale = calcScale(viewHeight / 4.0F, d);
        float size = minTextSize + (maxTextSize - minTextSize) * scale;
        otherPaint.setTextSize(size);
        otherPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(data.get(position + type * rowNumber), x, baseline, otherPaint);
    }

    private float calcScale(float max, float x) {
        // 1 - (x / max)^2, clamped at 0. With max 175 and x 127, the scale is about 0.47; at any
        // distance beyond max it is 0.
        float scale = (float) (1.0 - Math.pow(x / max, 2));
        return scale < 0F ? 0F : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += (event.getY() - lastY);
                // Crossing half a row rotates the list and subtracts a full row. With a 127 px
                // row, an offset of 70 becomes -57, so the incoming row stays at the same place on
                // screen instead of jumping.
                if (offset > minTextSize * 2.8F / 2.0F) {
                    // With looping off, the wheel stops at the first entry: lastY is updated, but
                    // no row changes hands.
                    if (loop || position != 0) {
                        if (!loop)
                            position--;
                        rotateDown();
                        offset -= minTextSize * 2.8F;
                    } else {
                        lastY = event.getY();
                        invalidate();
                        break;
                    }
                } else if (offset < -2.8F * minTextSize / 2.0F) {
                    // With looping off, the wheel stops at the last entry in the same way as it
                    // does at the first.
                    if (position != data.size() - 1) {
                        if (!loop)
                            position++;
                        rotateUp();
                        offset += minTextSize * 2.8F;
                    } else {
                        lastY = event.getY();
                        invalidate();
                        break;
                    }
                }
                lastY = event.getY();
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture (move and up) coming to
        // this view.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // Cancelling the settle task lets a new touch catch the wheel where it is, instead of
        // fighting the animation.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        lastY = event.getY();
    }

    private void handleUp() {
        // An offset already at rest settles without starting a task, so the listener is not
        // notified.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new MyTimerTask(handler);
        // No delay and a 10 ms period; the task only posts messages, and the Handler does the
        // actual work.
        timer.schedule(timerTask, 0, 10);
    }

    public void setCanScroll(boolean isScroll) {
        canScroll = isScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, returning false consumes no touch events, so drags never
        // reach onTouchEvent.
        if (canScroll) return super.dispatchTouchEvent(event);
        else return false;
    }

    class MyTimerTask extends TimerTask {
        Handler handler;

        MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public String getText() {
        return data.get(position);
    }

    /**
     * With looping on, this is an index into the rotated list, not into the original order.
     */
    public int getSelected() {
        return position;
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

}

package cn.veldelia.countdown.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls horizontally by itself: each frame (16 ms) moves it speed pixels, and when
 * it has left the view it comes in again from the other side.
 */
public class MarqueeText extends AppCompatTextView {

    private String content = "";
    private int speed = 1;
    /** true: left to right; false: right to left. */
    private boolean leftToRight;
    /** x of the text start; NaN until placed at the entry side on the next frame or draw. */
    private float offsetX = Float.NaN;
    private boolean running;
    private static final long FRAME_MS = 16;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** Sets the text to scroll. */
    public void setMyContext(String text) {
        content = text == null ? "" : text;
        setText(content);
    }

    /** Pixels moved per frame. */
    public void setMySpeed(int speed) {
        this.speed = speed;
    }

    /** Direction: true scrolls left to right, false right to left; a change restarts from the edge. */
    public void setLor(boolean leftToRight) {
        if (this.leftToRight != leftToRight) {
            this.leftToRight = leftToRight;
            offsetX = Float.NaN;
        }
    }

    public void startScroll() {
        if (!running) {
            running = true;
            postDelayed(frame, FRAME_MS);
        }
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(frame);
    }

    /** Pauses and puts the text back at its entry side. */
    public void stopFor() {
        stopScroll();
        offsetX = Float.NaN;
        invalidate();
    }

    private float entryX(float textWidth) {
        return leftToRight ? -textWidth : getWidth();
    }

    private void step() {
        float textWidth = getPaint().measureText(content);
        if (Float.isNaN(offsetX)) {
            offsetX = entryX(textWidth);
        }
        offsetX += leftToRight ? speed : -speed;
        if (offsetX < -textWidth || offsetX > getWidth()) {
            offsetX = entryX(textWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        if (Float.isNaN(offsetX)) {
            offsetX = entryX(paint.measureText(content));
        }
        paint.setColor(getCurrentTextColor());
        float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2f;
        canvas.drawText(content, offsetX, baseline, paint);
    }
}

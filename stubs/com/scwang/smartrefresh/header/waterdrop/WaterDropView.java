// Stand-in for SmartRefreshLayout 1.x header module: WaterDropView, with the members
// view/WaterDropHeader calls. Draws a drop: a top circle, a smaller bottom circle as far down as
// the pull, joined by a band.
//   updateCompleteState(height) resting drop for that height, updateCompleteState(offset,
//   maxHeight) drop stretched by the pull, createAnimator() animator that shrinks the drop back,
//   setIndicatorColor(colour).
package com.scwang.smartrefresh.header.waterdrop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class WaterDropView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int maxRadius;
    private float topRadius, bottomRadius, bottomY;

    public WaterDropView(Context context) {
        super(context);
        maxRadius = (int) (20 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xffbbbbbb);
        paint.setStyle(Paint.Style.FILL);
        updateCompleteState(0);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }

    public void updateCompleteState(int height) {
        topRadius = maxRadius;
        bottomRadius = maxRadius;
        bottomY = maxRadius + Math.max(0, height);
    }

    public void updateCompleteState(int offset, int maxHeight) {
        float pull = Math.max(0, offset);
        float ratio = maxHeight > 0 ? Math.min(1f, pull / maxHeight) : 0f;
        topRadius = maxRadius - ratio * maxRadius / 4f;
        bottomRadius = maxRadius - ratio * maxRadius * 3f / 4f;
        bottomY = maxRadius + pull;
    }

    public ValueAnimator createAnimator() {
        final float fromBottom = bottomY, fromRadius = topRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.001f).setDuration(180);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                topRadius = fromRadius * v;
                bottomRadius = Math.min(bottomRadius, topRadius);
                bottomY = maxRadius + (fromBottom - maxRadius) * v;
                postInvalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(bottomY + bottomRadius) + 2;
        setMeasuredDimension(resolveSize(2 * maxRadius + 2, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float topY = maxRadius;
        path.reset();
        path.moveTo(cx - topRadius, topY);
        path.lineTo(cx - bottomRadius, bottomY);
        path.lineTo(cx + bottomRadius, bottomY);
        path.lineTo(cx + topRadius, topY);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(cx, topY, topRadius, paint);
        canvas.drawCircle(cx, bottomY, bottomRadius, paint);
    }
}

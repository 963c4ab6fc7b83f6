/*
 * Shows a bitmap inside a crop rectangle and lets the user pan it with one finger and pinch-zoom
 * it with two, by editing a Matrix that is set as the image matrix. setViewRect stores the
 * rectangle and, only if a bitmap is already set, scales the image to cover it and fixes the zoom
 * limits. Each touch event rebuilds matrix from savedMatrix, the snapshot taken when the gesture
 * starts. On release, animateToBounds clamps the scale and then the position, and runs again after
 * each animation until no correction is left. isAnimating blocks touches in the meantime.
 */
package com.tencent.connect.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Touch缩放图片
 * 
 */
public class TouchImageView extends ImageView {

    private Matrix matrix = new Matrix(); // 缩放的matrix

    /**
     * Snapshot taken at gesture start; each move applies the total change since then to a copy of
     * it, so changes do not pile up from event to event.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * 0 means idle, 1 means dragging and 2 means pinching.
     */
    private int mode = 0; // 不缩放、拖动

    /**
     * Both limits keep their default of 1 until fitImageToView sets them.
     */
    private float maxScale = 1;

    private float minScale = 1;

    private float offsetX; // 中点偏移

    private float offsetY; // 中点偏移

    private boolean isAnimating = false;

    /**
     * Set on every touch event and never cleared here.
     */
    public boolean touched; // 是否touch该imageview

    final String tag = "TouchView";

    private Bitmap bitmap;

    private PointF lastPoint = new PointF();

    private PointF midPoint = new PointF();

    private float oldDist = 1f;

    private float animScale = 0; // 混动图片时放缩的比例

    /**
     * Replaced by the Rect passed to setViewRect.
     */
    private Rect viewRect = new Rect(); // 图片显示的矩形框

    public TouchImageView(Context context) {
        super(context);
        this.getDrawingRect(viewRect);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getDrawingRect(viewRect);
        init();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    // 计算两点的位移大小
    private float spacing(MotionEvent event) {
        // With one pointer this returns 0, which the callers' 10 pixel checks reject.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // 按图片超出显示框的比例计算缩放中心点
    private void computeCenter(PointF p) {
        if (bitmap == null)
            return;
        float[] values = new float[9];
        matrix.getValues(values);
        float tranX = values[2];// 图片左边在view的x坐标
        float tranY = values[5];// 图片上边在view的y坐标
        // Height also uses values[0], since the x and y scales are only ever set equal.
        float width = values[0] * bitmap.getWidth(); // 图片显示宽度
        float height = values[0] * bitmap.getHeight(); // 图片显示高度
        float dl = viewRect.left - tranX; // 图片距显示框的左距离
        float dr = tranX + width - viewRect.right; // 图片距显示框的右距离
        // A side that sits inside the frame counts as 1, so the divisor never reaches zero. For
        // example, with dl 100, dr 300 and a width of 400, centerX is left + 100, so the pivot
        // lies nearer the side with less overhang.
        if (dl <= 1) {
            dl = 1;
        }
        if (dr <= 1) {
            dr = 1;
        }
        float centerX = viewRect.left + (viewRect.width() * dl) / (dl + dr);

        float dt = viewRect.top - tranY; // 图片距显示框的上距离
        float db = tranY + height - viewRect.bottom; // 图片距显示框的下距离
        if (dt <= 1) {
            dt = 1;
        }
        if (db <= 1) {
            db = 1;
        }
        float centerY = viewRect.top + (viewRect.height() * dt) / (dt + db);
        p.set(centerX, centerY);
    }

    private void init() {
    }

    /**
     * The Rect itself is kept, so later changes to it by the caller also change viewRect.
     */
    public void setViewRect(Rect rect) {
        viewRect = rect;
        if (bitmap != null) {
            fitImageToView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating)
            return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The gesture starts from the matrix on screen, which includes any earlier
                // fitting.
                matrix.set(this.getImageMatrix());
                savedMatrix.set(matrix);
                lastPoint.set(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Below 10 pixels the pinch is ignored, so a tiny starting distance never becomes
                // the divisor of the scale.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    // The pivot comes from the image's overhang, not from the midpoint between the
                    // fingers.
                    computeCenter(midPoint);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends the gesture, and the finger still down will not drag
                // until a new ACTION_DOWN.
                animateToBounds();
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the first touch point, not from the last move
                    // event.
                    float dx = event.getX() - lastPoint.x;
                    float dy = event.getY() - lastPoint.y;
                    matrix.postTranslate(dx, dy);
                    this.setImageMatrix(matrix);
                } else if (mode == 2) {
                    matrix.set(matrix);
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, fingers moving from 100 to 150 pixels apart give 1.5 times
                        // the snapshot's scale.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    this.setImageMatrix(matrix);
                }
                break;
        }
        touched = true;
        return true;
    }

    // 各边框的位置偏移
    private void animateToBounds() {
        if (bitmap == null)
            return;
        float width = viewRect.width();
        float height = viewRect.height();
        float fromX = viewRect.left;
        float fromY = viewRect.top;
        Animation anim = null;
        float[] values = new float[9];
        matrix.getValues(values);
        float tranX = values[2];// 图片左边在view的x坐标
        float tranY = values[5];// 图片上边在view的y坐标
        float scaleX = values[0]; // 图片的缩放比例
        boolean needAnim = false;
        // The matrix jumps to the limit at once, and the animation starts at 1/animScale so that
        // it looks like the old size. For example, with maxScale 2 and scaleX 4, animScale is 0.5
        // and the animation shrinks from 2x to 1x.
        if (scaleX > maxScale) {
            animScale = maxScale / scaleX;
            matrix.postScale(animScale, animScale, midPoint.x, midPoint.y);
            this.setImageMatrix(matrix);
            anim = new ScaleAnimation(1 / animScale, 1f, 1 / animScale, 1f, midPoint.x, midPoint.y);
        } else if (scaleX < minScale) {
            animScale = minScale / scaleX;
            matrix.postScale(animScale, animScale, midPoint.x, midPoint.y);
            this.setImageMatrix(matrix);
            anim = new ScaleAnimation(1 / animScale, 1f, 1 / animScale, 1f, midPoint.x, midPoint.y);
        } else {
            // bordL and bordT are how far the image extends past the frame's left and top edges,
            // and bordR and bordB are how far it reaches beyond the frame's left and top edges. A
            // negative left or top value, or a right or bottom value under the frame size, means a
            // gap. The right and bottom checks run last, so they win when both sides show a gap.
            float imageW = bitmap.getWidth() * scaleX;
            float imageH = bitmap.getHeight() * scaleX;
            float bordL = fromX - tranX;
            float bordT = fromY - tranY;
            float bordR = imageW - bordL;
            float bordB = imageH - bordT;
            float dx = tranX;
            float dy = tranY;
            if (bordL < 0) {
                dx = fromX;
                needAnim = true;
            }
            if (bordT < 0) {
                dy = fromY;
                needAnim = true;
            }
            if (bordR < width) {
                dx = fromX - (imageW - width);
                needAnim = true;
            }
            if (bordB < height) {
                dy = fromY - (imageH - height);
                needAnim = true;
            }
            if (needAnim) {
                values[2] = dx;
                values[5] = dy;
                matrix.setValues(values);
                this.setImageMatrix(matrix);
                // The matrix already holds the corrected position, and the animation slides in
                // from the old offset.
                anim = new TranslateAnimation(tranX - dx, 0, tranY - dy, 0);
            } else {
                this.setImageMatrix(matrix);
            }
        }
        if (anim != null) {
            isAnimating = true;
            anim.setDuration(300);
            this.startAnimation(anim); // 执行缩放动画
            // A helper thread waits for the animation to finish, then posts to the UI thread to
            // clear it and check again. A scale correction can leave edges uncovered, and this
            // second pass translates them. The passes stop once no animation is needed.
            new Thread(new Runnable() { // 动画执行完毕
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    isAnimating = false;
                                    clearAnimation();
                                    animateToBounds(); // 重新计算偏移
                                }
                            });
                        }
                    }).start();
        }
    }

    // 初始的缩放，适应屏幕宽度或高度
    private void fitImageToView() {
        if (bitmap == null)
            return;
        float[] values = new float[9];
        matrix.getValues(values);
        // The larger ratio makes the image cover the frame. For example, a 400x400 frame and an
        // 800x400 bitmap give a scale of 1 and offsetX of left - 200, which centres the image.
        float scaleX = (float) viewRect.width() / bitmap.getWidth();
        float scaleY = (float) viewRect.height() / bitmap.getHeight();
        float scale = Math.max(scaleX, scaleY);
        float zoomX = bitmap.getWidth() * scale;
        float zoomY = bitmap.getHeight() * scale;
        offsetX = viewRect.left - (zoomX - viewRect.width()) / 2;
        offsetY = viewRect.top - (zoomY - viewRect.height()) / 2;
        values[2] = offsetX;
        values[5] = offsetY;
        values[0] = values[4] = scale; // x/y方向上的缩放比例
        matrix.setValues(values);
        // Zoom stops once either displayed dimension reaches 2048 pixels. If the cover scale is
        // already larger, maxScale is raised to it so that the range is not empty.
        maxScale = Math.min(2048f / bitmap.getWidth(), 2048f / bitmap.getHeight());
        minScale = scale;
        if (minScale > maxScale) {
            maxScale = minScale;
        }
        setImageMatrix(matrix);
    }

}

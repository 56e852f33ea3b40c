/*
 * Draws an oval guide over whatever lies beneath this view: it clears the oval's area and outlines
 * it in a stroke colour. The oval's width is a fraction (ratio) of the padded view width, and its
 * height is that width times a diameter ratio. Both ratios come from XML attributes, can be
 * changed later through the validated setters, and each setter triggers a redraw. Nothing is drawn
 * until onSizeChanged has stored the padded size. Each draw also pushes the current rectangle to a
 * listener, which must be a CameraOvalView.
 */
package com.ixnolin.faceet.core.app.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Range;
import android.util.Size;
import android.view.View;

import com.ixnolin.faceet.core.R;
import com.ixnolin.faceet.core.app.fragments.VideoRecorderFragment;
import com.ixnolin.faceet.core.utils.ContextUtils;

public final class OvalOverlayView extends View {

    /**
     * Stroke width in pixels; onDraw also divides it by the screen density to push the outline
     * outward.
     */
    private static final float STROKE_SIZE = 11.5F;

    // Elliptical region parameters
    // 0 - 1
    public static final Range<Float> RATIO_RANGE = Range.create(0f, 1f);

    // 1.5 - 1.8
    public static final Range<Float> DIAMETER_RATIO_RANGE = Range.create(1.5f, 1.8f);
    /**
     * Starting values from XML, exposed through the getters; the current values below start equal
     * to them and are what onDraw uses.
     */
    public final float initRatio;
    public final float initDiameterRatio;
    public final int ovalColor;
    public float currentRatio;
    public float currentDiameterRatio;
    public Paint maskPaint, strokePaint;
    /**
     * Null until onSizeChanged runs, which keeps computeOvalRect and onDraw from drawing.
     */
    public Size viewSize;

    public OnOvalSizeChangedListener sizeChangedListener;

    public OvalOverlayView(Context context) {

        this(context, null);
    }

    public OvalOverlayView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public OvalOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, 0);
    }

    public OvalOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        // Checks the Activity found from the context before any attribute is read.
        ContextUtils.checkActivity(ContextUtils.getActivity(getContext()));

        // Missing attributes fall back to each range's lower bound, so the defaults are a ratio of
        // 0 and a diameter ratio of 1.5.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OvalOverlayView,
                defStyleAttr, defStyleRes);
        try {
            initRatio = ta.getFloat(R.styleable.OvalOverlayView_ratio,
                    RATIO_RANGE.getLower());
            currentRatio = initRatio;
            initDiameterRatio = ta.getFloat(R.styleable.OvalOverlayView_diameter_ratio,
                    DIAMETER_RATIO_RANGE.getLower());
            currentDiameterRatio = initDiameterRatio;
            ovalColor = ta.getColor(R.styleable.OvalOverlayView_ovalColor, context.getColor(R.color.faceet_primary_color));
            // The checks run inside the try, so the TypedArray is still recycled when an
            // out-of-range attribute throws and construction fails.
            checkRatio(initRatio);
            checkDiameterRatio(initDiameterRatio);
        } finally {
            ta.recycle();
        }
        initPaints();
    }

    /**
     * Range.contains includes both ends, so 1.5 and 1.8 pass and 1.81 throws.
     */
    public static void checkDiameterRatio(float currentDiameterRatio) {

        if (!DIAMETER_RATIO_RANGE.contains(currentDiameterRatio)) {
            throw new IllegalArgumentException(String.format("Diameter Ratio must be between %f and %f, diameter ratio: %f"
                    , DIAMETER_RATIO_RANGE.getLower(), DIAMETER_RATIO_RANGE.getUpper(),
                    currentDiameterRatio));
        }
    }

    public static void checkRatio(float currentRatio) {

        if (!RATIO_RANGE.contains(currentRatio)) {
            throw new IllegalArgumentException(String.format("Ratio must be between %f and %f, ratio: %f"
                    , RATIO_RANGE.getLower(), RATIO_RANGE.getUpper(),
                    currentRatio));
        }
    }

    /**
     * Returns null until onSizeChanged has set viewSize. Example: no padding, width 1000, height
     * 1600, ratio 0.8, diameter ratio 1.5 gives a=400, b=600 and the rect (100, 200, 900, 1400).
     */
    public RectF computeOvalRect(float currentRatio, float currentDiameterRatio) {

        RectF ovalRect = null;
        if (viewSize != null) {
            int width = getViewSize().getWidth();
            int height = getViewSize().getHeight();

            float a = width * currentRatio / 2f;
            // b can exceed half the height: width 1000, ratio 1 and diameter ratio 1.8 give b=900,
            // an oval 1800 tall.
            float b = a * currentDiameterRatio;

            int x = getPaddingLeft() + width / 2;
            int y = getPaddingTop() + height / 2;
            // The int casts drop the fractional part of each edge before it is stored as a float.
            ovalRect = new RectF((int) (x - a), (int) (y - b), (int) (x + a), (int) (y + b));
        }
        return ovalRect;
    }

    public final void initPaints() {

        // Mask
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.TRANSPARENT);
        // With SRC_OUT and a fully transparent source, the result alpha is zero, so the oval
        // clears the pixels already drawn beneath it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        maskPaint.setAntiAlias(true);

        // Stroke
        strokePaint = new Paint();
        strokePaint.setColor(ovalColor);
        strokePaint.setStrokeWidth(STROKE_SIZE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    public float getInitDiameterRatio() {
        return initDiameterRatio;
    }

    public float getInitRatio() {
        return initRatio;
    }

    public Size getViewSize() {

        return viewSize;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        int extraWidth = getPaddingLeft() + getPaddingRight();
        int extraHeight = getPaddingTop() + getPaddingBottom();
        // Padding is subtracted; computeOvalRect centers on this reduced size, offset by the left
        // and top padding.
        viewSize = new Size(w - extraWidth, h - extraHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        RectF ovalRect = computeOvalRect(currentRatio, currentDiameterRatio);
        if (ovalRect != null) {
            //Draw Mask
            canvas.drawOval(ovalRect, maskPaint);

            //Draw Stroke
            float widthSpaceDp = STROKE_SIZE / (getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
            float heightSpaceDp = widthSpaceDp;
            canvas.drawOval(ovalRect.left - widthSpaceDp,
                    ovalRect.top - heightSpaceDp,
                    ovalRect.right + widthSpaceDp,
                    ovalRect.bottom + heightSpaceDp,
                    strokePaint);
            if (sizeChangedListener != null) {
                // The listener must be a CameraOvalView whose ovalCallback is a
                // VideoRecorderFragment.OvalOverlayCallback, or these casts throw. On each draw it
                // gets the current rect, a target rect with fixed ratios, and the stroke size, and
                // its stored rect, ratio and coordinate view are updated.
                CameraOvalView cameraOvalView = (CameraOvalView) sizeChangedListener;
                RectF targetRect = cameraOvalView.ovalOverlayView.computeOvalRect(0.92F, 1.75F);
                ((VideoRecorderFragment.OvalOverlayCallback) cameraOvalView.ovalCallback)
                        .onOvalUpdated(ovalRect, targetRect, STROKE_SIZE);
                cameraOvalView.ovalRect = ovalRect;
                cameraOvalView.ovalRatio = currentRatio;
                cameraOvalView.coordinateView.setCoordinate(ovalRect);
            }
        }
    }

    public void setCurrentDiameterRatio(float currentDiameterRatio) {

        // Validation comes before assignment, so a bad value throws and leaves the old ratio
        // drawn.
        checkDiameterRatio(currentDiameterRatio);
        this.currentDiameterRatio = currentDiameterRatio;
        invalidate();
    }

    public void setCurrentRatio(float currentRatio) {

        checkRatio(currentRatio);
        this.currentRatio = currentRatio;
        invalidate();
    }

    public void setOnOvalSizeChangedListener(OnOvalSizeChangedListener onOvalSizeChangedListener) {
        this.sizeChangedListener = onOvalSizeChangedListener;
    }

    /**
     * Declares no methods; onDraw only uses it by casting to CameraOvalView.
     */
    public interface OnOvalSizeChangedListener {
    }
}

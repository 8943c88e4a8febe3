/*
 * A RelativeLayout whose size follows one side. By default it takes the width it is offered and
 * sets its height to width times factor; with param set to height it does the reverse. Both values
 * come from XML attributes, read once in the constructors that receive an AttributeSet.
 */
package online.syvitro.stream.screens.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import online.syvitro.stream.R;

public class AdaptiveRelativeLayout extends RelativeLayout {

    public static final int PARAM_HEIGHT = 1;
    public static final int PARAM_WIDTH = 0;
    /**
     * The default makes the height half the width, for example 720 wide gives 360 high.
     */
    public static final float DEFAULT_FACTOR = 0.5f;

    private int param = PARAM_WIDTH;
    private float factor = DEFAULT_FACTOR;

    /**
     * Without attributes the layout keeps PARAM_WIDTH and DEFAULT_FACTOR.
     */
    public AdaptiveRelativeLayout(Context context) {
        super(context);
    }

    public AdaptiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareAttrs(context, attrs);
    }

    public AdaptiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareAttrs(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        switch (param) {
            case PARAM_HEIGHT:
                height = MeasureSpec.getSize(heightMeasureSpec);
                // The cast truncates the result, for example a height of 301 with factor 0.5 gives
                // a width of 150.
                width = (int) (height * factor);
                break;
            case PARAM_WIDTH:
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width * factor);
                break;
            // Any param value other than the two constants behaves like PARAM_WIDTH.
            default:
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width * factor);
        }
        // Both specs are EXACTLY, so RelativeLayout measures its children against the derived size
        // whatever mode the parent passed.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void prepareAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveRelativeLayout);
        param = array.getInt(R.styleable.AdaptiveRelativeLayout_param, PARAM_WIDTH);
        factor = array.getFloat(R.styleable.AdaptiveRelativeLayout_factor, DEFAULT_FACTOR);
        // Returns the TypedArray for reuse, so it must not be read after this call.
        array.recycle();
    }
}

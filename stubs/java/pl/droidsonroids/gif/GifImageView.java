// Replacement for the android-gif-drawable library: an ImageView whose image (android:src or setImageResource) is shown as a GifDrawable when it is a GIF.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) {
                setGifOrImage(src);
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        setGifOrImage(resId);
    }

    private void setGifOrImage(int resId) {
        if (!isInEditMode() && isRawImage(resId)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
                return;
            } catch (Exception ignored) {
                // not decodable as GIF: shown as a plain image below
            }
        }
        super.setImageResource(resId);
    }

    /** A drawable resource that is a file (.gif / .png ...), not an XML drawable. */
    private boolean isRawImage(int resId) {
        try {
            TypedValue value = new TypedValue();
            getResources().getValue(resId, value, true);
            return value.string != null && value.string.toString().toLowerCase().endsWith(".gif");
        } catch (RuntimeException e) {
            return false;
        }
    }
}

// Stand-in for android-gif-drawable's GifImageView. The served library decodes through
// libpl_droidsonroids_gif.so, built for Android ABIs only, so it cannot load on the JVM host that
// runs the app here. This is a plain ImageView: a GIF resource shows as a still image (its first
// frame, as the framework decodes it).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * Unlike the library's view, GIF sources never animate here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for Sketch's SketchImageView (me.panpf:sketch, not served here): an ImageView that
// loads through Glide and reports to its DisplayListener; with zoom on, a pinch scales the view.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class SketchImageView extends ImageView {
    private DisplayListener displayListener;
    private ScaleGestureDetector zoom;

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomEnabled(boolean enabled) {
        // With zoom on, this stub only scales the whole view between 1x and 4x about its pivot,
        // with no panning or double-tap, unlike Sketch, which zooms and drags the image inside the
        // view.
        zoom = !enabled ? null : new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom != null) {
            zoom.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void displayImage(String uri) {
        DisplayListener listener = displayListener;
        if (listener != null) {
            listener.onStarted();
        }
        Glide.with(getContext()).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError(ErrorCause.LOAD_FAILED);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    ImageFrom from = dataSource == DataSource.REMOTE ? ImageFrom.NETWORK
                            : dataSource == DataSource.LOCAL ? ImageFrom.LOCAL
                            : dataSource == DataSource.MEMORY_CACHE ? ImageFrom.MEMORY_CACHE : ImageFrom.DISK_CACHE;
                    // The ImageAttrs passed here is empty, unlike Sketch's, which carries the
                    // decoded image's width, height and mime type.
                    listener.onCompleted(resource, from, new ImageAttrs());
                }
                return false;
            }
        }).into(this);
    }
}

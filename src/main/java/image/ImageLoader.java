/*
 * with makes a fresh loader, the chained calls set options, and into does the work. Each into
 * starts a new thread to download and decode, then posts the bitmap through the main-thread
 * handler. The view's tag holds the wanted URL, so a later into or a cleared tag beats a slow
 * earlier load.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import flipboard.service.FlipboardManager;

/** Shows the placeholder at once, then the image loaded off the main thread, if the view still wants it. */
public final class ImageLoader {
    private boolean circle;
    private int placeholder;
    private String url;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader circle() {
        circle = true;
        return this;
    }

    public ImageLoader placeholder(int drawableRes) {
        placeholder = drawableRes;
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(placeholder);
        view.setTag(url);
        // With no URL, only the placeholder is shown and the tag is null.
        if (url == null) {
            return;
        }
        String wanted = url;
        // Copied so the thread does not see later changes to this loader.
        boolean round = circle;
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(wanted).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // No image: the placeholder stays.
            }
            // A failed or undecodable download leaves the placeholder.
            if (bitmap != null) {
                Bitmap shown = round ? round(bitmap) : bitmap;
                FlipboardManager.getInstance().postOnMainThread(() -> {
                    if (wanted.equals(view.getTag())) {
                        view.setImageBitmap(shown);
                    }
                });
            }
        }).start();
    }

    private static Bitmap round(Bitmap source) {
        // A 200x100 source gives a 100x100 circle; with no shader matrix, it shows the source's
        // left 100x100 square.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}

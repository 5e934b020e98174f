package testutil;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** What a user needs of a button to tap it: it is on screen, has a size and shows a picture. */
public final class Tappable {
    private Tappable() {
    }

    /** The view is shown inside the window with a width and a height, and shows its picture (an image's, else its background). */
    public static boolean showsAPicture(View view) {
        Drawable picture = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()) && picture != null;
    }
}

package app.render.content;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Content that supplies an outline as a Path (Lottie's own PathContent is package-private).
 */
interface PathContent extends Content {
    Path getPath();
}

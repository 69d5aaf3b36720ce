/*
 * Builds the drawable path of one animated shape for Lottie and caches it between frames.
 * setContents collects the simultaneous trim paths among the contents before this shape and hands
 * the other shape modifiers to the shape animation. Value changes from the shape or those trims
 * clear the cache and invalidate the drawable. getPath rebuilds the path only when the cache is
 * stale, applying the collected trims.
 */
package app.render.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeModifierContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapePathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final ShapeKeyframeAnimation shapeAnimation;
    /**
     * True while path holds the current result; invalidate sets it false so the next getPath
     * rebuilds.
     */
    private boolean pathDirty;
    private final Path path = new Path();
    /**
     * Collects the simultaneous trims that getPath applies to the built path.
     */
    private final PathMerger trimPathContent = new PathMerger();

    public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shapePath) {
        this.name = shapePath.getName();
        this.hidden = shapePath.isHidden();
        this.lottieDrawable = lottieDrawable;
        shapeAnimation = shapePath.getShapePath().createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<ShapeModifierContent> pathGroups = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            // Trims in another merge mode, and contents that are not shape modifiers, are ignored
            // here.
            if (content instanceof TrimPathContent && ((TrimPathContent) content).getMergeMode() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                trimPathContent.add((TrimPathContent) content);
                ((TrimPathContent) content).addListener(this);
            } else if (content instanceof ShapeModifierContent) {
                if (pathGroups == null) {
                    pathGroups = new ArrayList<>();
                }
                pathGroups.add((ShapeModifierContent) content);
            }
        }

        // Null when no modifiers were found.
        shapeAnimation.setShapeModifiers(pathGroups);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, cached like any other result.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        Path path = shapeAnimation.getValue();
        // A null shape value returns the empty path without caching it, so the next call tries
        // again.
        if (path == null) {
            return this.path;
        }

        this.path.set(path);
        // EVEN_ODD fill leaves regions enclosed an even number of times unfilled, so overlapping
        // subpaths form holes.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        trimPathContent.apply(this.path);
        pathDirty = true;
        return this.path;
    }
}

/*
 * Holds the start, end and offset animations of one trim path for Lottie. It registers them with
 * the layer and relays any change in them to its listeners. ShapePathContent adds itself as a
 * listener when the trim's merge mode is simultaneous. The three animations and the merge mode are
 * exposed through getters.
 */
package app.render.content;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Type mergeMode;

    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> offset;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        hidden = trimPath.isHidden();
        mergeMode = trimPath.getType();
        end = trimPath.getEnd().createAnimation();
        start = trimPath.getStart().createAnimation();
        offset = trimPath.getOffset().createAnimation();

        layer.addAnimation(end);
        layer.addAnimation(start);
        layer.addAnimation(offset);

        // A change to any of the three animations triggers onValueChanged, which fans out to every
        // listener.
        end.addUpdateListener(this);
        start.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Nothing is taken from sibling contents; shapes attach to this trim through addListener
     * instead.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice per change.
     */
    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    /**
     * Compared by ShapePathContent.setContents to decide whether to attach to a shape.
     */
    ShapeTrimPath.Type getMergeMode() {
        return mergeMode;
    }

    public boolean isHidden() {
        return hidden;
    }
}

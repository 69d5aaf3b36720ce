package app.render.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.animation.content.StrokeContent;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Fill content whose paint color comes from a keyframe color animation. An optional color filter
 * can be supplied through a value callback.
 */
public class SolidColorContent extends StrokeContent {

    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;

    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public SolidColorContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke solidFill) {
        super(lottieDrawable, layer, solidFill);
        this.layer = layer;

        name = solidFill.getName();
        hidden = solidFill.isHidden();

        colorAnimation = solidFill.getColor().createAnimation(); //создать анимацию цвета
        colorAnimation.addUpdateListener(this); //подписаться на обновления анимации
        layer.addAnimation(colorAnimation); //добавить анимацию в слой
    }


    /**
     * Задаёт цвет и цветовой фильтр кисти и рисует содержимое
     *
     * @param canvas       канвас для рисования
     * @param parentMatrix матрица родителя
     * @param parentAlpha  прозрачность родителя
     */
    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill skips the base draw as well, so nothing is drawn.
        if (hidden) { //рисовать или нет
            return;
        }
        // StrokeContent.draw sets the paint's color from the color animation and, when one is
        // set, its color filter.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    /**
     * Возвращает имя объекта
     * @return имя
     */
    @Override
    public String getName() {
        return name;
    }


    /**
     * Устанавливает callback для цвета или цветового фильтра
     * @param <T>      тип свойства
     * @param property свойство, которое нужно обновлять
     * @param callback callback значения или null
     */
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // The base class handles its own properties first. Only COLOR and COLOR_FILTER are handled
        // below.
        super.addValueCallback(property, callback);

        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The old filter animation is taken off the layer before it is replaced or dropped.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            // A null callback removes the filter animation, so draw stops setting the filter.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}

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
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Fill content whose paint color comes from a keyframe color animation. An optional color filter
 * can be supplied through a value callback.
 */
public class SolidColorContent extends BaseLayerContent {

    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;

    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public SolidColorContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill solidFill) {
        super(lottieDrawable, layer, solidFill.getFillColor().getValue(),
                solidFill.getOpacity().getValue(), solidFill.getCap(), solidFill.getJoin(),
                solidFill.getMiterLimit(), solidFill.getWidth(), solidFill.getDashPattern());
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
        // The cast requires the animation from getColor() to be a ColorKeyframeAnimation. Any
        // other type throws ClassCastException here.
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor());

        // With no filter animation, the paint's current color filter is left as it is.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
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
                layer.addAnimation(colorAnimation);
            }
        }
    }
}

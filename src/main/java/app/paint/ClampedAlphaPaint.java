/*
 * A Paint whose setAlpha clamps its value to 0..255 before storing it, and which ignores
 * setTextLocales calls. The mode constructors install a PorterDuffXfermode for the given blend
 * mode.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public class ClampedAlphaPaint extends Paint {
  public ClampedAlphaPaint() {}

  public ClampedAlphaPaint(int flags) {
    super(flags);
  }

  public ClampedAlphaPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }

  public ClampedAlphaPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  @Override
  public void setAlpha(int a) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      // Below API 30 the clamped alpha is written into the top byte of the color.
      int color = getColor();
      // For example, a = 300 clamps to 255 and a = -5 clamps to 0.
      int clampedAlpha = MiscUtils.clamp(a, 0, 255);
      // Worked example: color 0x80FF0000 is masked to 0x00FF0000, and OR with 255 << 24 gives
      // 0xFFFF0000, so the RGB bytes are kept.
      color &= (0x00ffffff);
      color |= clampedAlpha << 24;
      setColor(color);
    } else {
      // On API 30 and later the clamped value goes to Paint.setAlpha.
      super.setAlpha(MiscUtils.clamp(a, 0, 255));
    }
  }

  /**
   * The empty body discards the locales passed in.
   */
  @Override
  public void setTextLocales(LocaleList locales) {}
}

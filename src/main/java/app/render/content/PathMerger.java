package app.render.content;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the merged (SIMULTANEOUSLY) trims to a path, last added first, like Lottie's
 * CompoundTrimPathContent (whose add is package-private).
 */
final class PathMerger {
    private final List<TrimPathContent> trims = new ArrayList<>();

    void add(TrimPathContent trim) {
        trims.add(trim);
    }

    void apply(Path path) {
        for (int i = trims.size() - 1; i >= 0; i--) {
            TrimPathContent trim = trims.get(i);
            if (trim.isHidden()) {
                continue;
            }
            // Start and end are percents, offset is degrees.
            Utils.applyTrimPathIfNeeded(path, trim.getStart().getValue() / 100f,
                    trim.getEnd().getValue() / 100f, trim.getOffset().getValue() / 360f);
        }
    }
}

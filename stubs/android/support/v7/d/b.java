// Stand-in for the support library's Palette, under the decompiled name the app calls.
package android.support.v7.d;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main colours of a bitmap as swatches, and the swatch chosen for each requested target.
 */
public final class b implements Serializable {

    /** Most swatches a palette keeps, the most populous ones. */
    private static final int MAX_SWATCHES = 16;

    /** Swatches made from the bitmap, most populous first. */
    public final List<c> a;
    /** Best swatch of each requested target. */
    private final Map<d, c> selected;

    private b(List<c> swatches, Map<d, c> selected) {
        this.a = swatches;
        this.selected = selected;
    }

    /**
     * The swatch chosen for target, or null if it was not requested or no swatch was found.
     */
    public c a(d target) {
        return selected.get(target);
    }

    /**
     * Hue (0-360), saturation and lightness (0-1) of an rgb colour.
     */
    static float[] hsl(int rgb) {
        float r = ((rgb >> 16) & 0xff) / 255f;
        float g = ((rgb >> 8) & 0xff) / 255f;
        float bl = (rgb & 0xff) / 255f;
        float max = Math.max(r, Math.max(g, bl));
        float min = Math.min(r, Math.min(g, bl));
        float l = (max + min) / 2f;
        float h = 0f;
        float s = 0f;
        if (max != min) {
            float delta = max - min;
            s = delta / (1f - Math.abs(2f * l - 1f));
            if (max == r) {
                h = (g - bl) / delta;
            } else if (max == g) {
                h = (bl - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            h = (h * 60f + 360f) % 360f;
        }
        return new float[] {h, s, l};
    }

    /**
     * A colour of the palette and the number of pixels it stands for.
     */
    public static final class c implements Serializable {
        /** The colour, as rgb. */
        public final int a;
        /** Number of pixels of this colour. */
        public final int b;

        public c(int rgb, int population) {
            this.a = rgb;
            this.b = population;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof c && ((c) o).a == a && ((c) o).b == b;
        }

        @Override
        public int hashCode() {
            return 31 * a + b;
        }
    }

    /**
     * What a target looks for: a saturation and lightness, and how much population counts
     * (0 = only the colour, 1 = only the population).
     */
    public static final class d implements Serializable {
        private final float saturation;
        private final float lightness;
        private final float populationWeight;

        public d(float saturation, float lightness, float populationWeight) {
            this.saturation = saturation;
            this.lightness = lightness;
            this.populationWeight = populationWeight;
        }

        /**
         * How well a colour fits, higher is better; share is its population over the largest one.
         */
        float score(float[] hsl, float share) {
            float fit = 1f - (Math.abs(hsl[1] - saturation) + Math.abs(hsl[2] - lightness)) / 2f;
            return (1f - populationWeight) * fit + populationWeight * share;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d)) {
                return false;
            }
            d t = (d) o;
            return t.saturation == saturation && t.lightness == lightness && t.populationWeight == populationWeight;
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(saturation) * 961 + Float.floatToIntBits(lightness) * 31
                    + Float.floatToIntBits(populationWeight);
        }
    }

    /**
     * Decides whether a colour may become a swatch.
     */
    public interface e {
        boolean a(int rgb, float[] hsl);
    }

    /**
     * Builds a palette from a bitmap.
     */
    public static final class a {
        /** Filters every colour must pass; by default one that passes over near-black and near-white. */
        public final List<e> a = new ArrayList<>();
        private final Bitmap bitmap;
        private final List<d> targets = new ArrayList<>();

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
            a.add(new e() {
                @Override
                public boolean a(int rgb, float[] hsl) {
                    // Only near-black and near-white are rejected here; Palette's default filter
                    // also rejects a band of lightly saturated reddish hues.
                    return hsl[2] > 0.05f && hsl[2] < 0.95f;
                }
            });
        }

        /**
         * Clears the targets.
         */
        public a a() {
            targets.clear();
            return this;
        }

        /**
         * Adds a target.
         */
        public a a(d target) {
            targets.add(target);
            return this;
        }

        /**
         * Counts the bitmap's colours, quantised to 5 bits a channel, keeps those that pass the
         * filters as swatches of their mean colour, and picks the best swatch for each target.
         */
        public android.support.v7.d.b b() {
            // The whole bitmap is read at full size; Palette by default first scales a large
            // bitmap down to a small area before counting colours.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] counts = new int[1 << 15];
            long[][] sums = new long[3][1 << 15];
            for (int pixel : pixels) {
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int bl = pixel & 0xff;
                int q = (r >> 3) << 10 | (g >> 3) << 5 | bl >> 3;
                counts[q]++;
                sums[0][q] += r;
                sums[1][q] += g;
                sums[2][q] += bl;
            }
            // Each occupied 5-bit cell becomes its own swatch; Palette instead merges the cells by
            // median cut into at most the requested number of colours.
            List<c> swatches = new ArrayList<>();
            for (int q = 0; q < counts.length; q++) {
                if (counts[q] > 0) {
                    int rgb = 0xff000000 | (int) (sums[0][q] / counts[q]) << 16
                            | (int) (sums[1][q] / counts[q]) << 8 | (int) (sums[2][q] / counts[q]);
                    if (allowed(rgb)) {
                        swatches.add(new c(rgb, counts[q]));
                    }
                }
            }
            swatches.sort((x, y) -> y.b - x.b);
            if (swatches.size() > MAX_SWATCHES) {
                swatches = new ArrayList<>(swatches.subList(0, MAX_SWATCHES));
            }
            Map<d, c> selected = new HashMap<>();
            // A swatch may be chosen for several targets; Palette's targets are exclusive by
            // default, so a colour already picked is passed over for later targets.
            for (d target : targets) {
                float bestScore = -1f;
                for (c swatch : swatches) {
                    float score = target.score(hsl(swatch.a), swatch.b / (float) swatches.get(0).b);
                    if (score > bestScore) {
                        bestScore = score;
                        selected.put(target, swatch);
                    }
                }
            }
            return new android.support.v7.d.b(swatches, selected);
        }

        private boolean allowed(int rgb) {
            float[] hsl = hsl(rgb);
            for (e filter : a) {
                if (!filter.a(rgb, hsl)) {
                    return false;
                }
            }
            return true;
        }
    }
}

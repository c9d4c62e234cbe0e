/*
 * Chooses how many small, medium and large carousel items to fit into a given space, and at what
 * sizes. findBest builds an Arrangement for every combination of the given counts. Each
 * constructor fits the sizes to the space and scores how far the large size ends up from its
 * target. Medium starts midway between small and large. An arrangement whose sizes break the small
 * < medium < large ordering is scored Float.MAX_VALUE.
 */
package app.carousel2;

public final class Arrangement {
    public final int priority;

    public int smallCount;

    public float smallSize;

    public int mediumCount;

    public float mediumSize;

    public final int largeCount;

    public float largeSize;

    public final float cost;

    /**
     * Large counts vary slowest and small counts fastest, and priority numbers the combinations
     * from 1 in that order, so later combinations pay more for the same size error. A zero cost
     * returns at once. Otherwise only a strictly lower cost replaces the best, so ties keep the
     * earlier one. An empty count array gives null.
     */
    public static Arrangement findBest(float availableSpace, float targetSmallSize, float smallSizeMin, float smallSizeMax, int[] smallCounts, float targetMediumSize, int[] mediumCounts, float targetLargeSize, int[] largeCounts) {
        Arrangement bestArrangement = null;
        int priority = 1;
        final int numLarge = largeCounts.length;
        for (int i = 0; i < numLarge; i++) {
            final int numMedium = mediumCounts.length;
            for (int j = 0; j < numMedium; j++) {
                final int numSmall = smallCounts.length;
                for (int k = 0; k < numSmall; k++) {
                    final Arrangement arrangement = new Arrangement(
                            priority,
                            targetSmallSize,
                            smallSizeMin,
                            smallSizeMax,
                            smallCounts[k],
                            targetMediumSize,
                            mediumCounts[j],
                            targetLargeSize,
                            largeCounts[i],
                            availableSpace);
                    if (bestArrangement == null || arrangement.cost < bestArrangement.cost) {
                        if (arrangement.cost == 0) {
                            return arrangement;
                        }
                        bestArrangement = arrangement;
                    }
                    priority++;
                }
            }
        }

        return bestArrangement;
    }

    @Override
    public final String toString() {
        return "Arrangement [priority=" + priority + ", smallCount=" + smallCount + ", smallSize=" + smallSize + ", mediumCount=" + mediumCount + ", mediumSize=" + mediumSize + ", largeCount=" + largeCount + ", largeSize=" + largeSize + ", cost=" + cost + "]";
    }

    public Arrangement(int priority, float targetSmallSize, float smallSizeMin, float smallSizeMax, int smallCount, float targetMediumSize, int mediumCount, float targetLargeSize, int largeCount,
                       float availableSpace) {
        this.priority = priority;
        if (targetSmallSize < smallSizeMin) {
            targetSmallSize = smallSizeMin;
        } else if (targetSmallSize > smallSizeMax) {
            targetSmallSize = smallSizeMax;
        }
        this.smallSize = targetSmallSize;
        this.smallCount = smallCount;
        this.mediumSize = targetMediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = targetLargeSize;
        this.largeCount = largeCount;
        // delta is the space left after placing every item at its target size. Small items absorb
        // it, but each one only grows as far as smallSizeMax or shrinks as far as smallSizeMin.
        float delta = availableSpace - (smallCount * targetSmallSize + (targetMediumSize * mediumCount + targetLargeSize * largeCount));
        if (smallCount > 0 && delta > 0.0f) {
            this.smallSize = Math.min(delta / smallCount, smallSizeMax - targetSmallSize) + targetSmallSize;
        } else if (smallCount > 0 && delta < 0.0f) {
            this.smallSize = Math.max(delta / smallCount, smallSizeMin - targetSmallSize) + targetSmallSize;
        }
        // With no small items the small size is forced to 0, so it adds nothing to the sums below.
        float sz = this.smallCount > 0 ? this.smallSize : 0.0f;
        this.smallSize = sz;

        // Solves for count-weighted sizes that sum to availableSpace, with medium = (small +
        // large) / 2. For example, space 100 with 2 small at 10, 2 medium and 1 large gives large
        // (100 - 10*3) / 2 = 35 and medium 22.5.
        this.largeSize = ((availableSpace - sz * (this.smallCount + this.mediumCount / 2.0f)) / (this.mediumCount / 2.0f + largeCount));
        this.mediumSize = (this.smallSize + this.largeSize) / 2.0f;
        // Moves up to 10% of the total medium width between medium and large to pull large toward
        // its target, and the total stays unchanged. In the example above, a target of 40 moves
        // min(5, 4.5) = 4.5, so medium becomes 20.25 and large becomes 39.5.
        if (this.mediumCount > 0 && this.largeSize != targetLargeSize) {
            float adjustment = (targetLargeSize - this.largeSize) * largeCount;
            float abs = Math.abs(adjustment);
            float min = Math.min(abs, (this.mediumSize * 0.1f) * this.mediumCount);
            if (adjustment > 0.0f) {
                this.mediumSize -= min / this.mediumCount;
                this.largeSize += min / largeCount;
            } else {
                this.mediumSize += min / this.mediumCount;
                this.largeSize -= min / largeCount;
            }
        }
        boolean isValid;
        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            isValid = this.largeSize > this.mediumSize && this.mediumSize > this.smallSize;
        } else {
            isValid = largeCount <= 0 || this.smallCount <= 0 || this.largeSize > this.smallSize;
        }
        // Invalid size orderings are never picked as the best arrangement
        cost = isValid ? priority * Math.abs(targetLargeSize - this.largeSize) : Float.MAX_VALUE;
    }
}

package android.support.v7.widget;

/**
 * The span info a {@link RuleLayoutManager} uses when none is set: one region of 12 positions
 * between the borders 0 and 12, items one span wide and one row high, no indicator.
 */
class DefaultSpanInfo implements RuleLayoutManager.SpanInfo {

    private static final int[] SPAN_BORDERS = {0, 12};

    @Override
    public int[] getSpanBorders() {
        return SPAN_BORDERS;
    }

    @Override
    public int getIndicatorSize() {
        return 0;
    }

    @Override
    public int getIndicatorWidth() {
        return 1;
    }

    @Override
    public int getIndicatorHeight() {
        return 1;
    }
}

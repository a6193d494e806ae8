package bg.synebex.android.util;

import android.util.Pair;

public class MutablePair <L,R> extends Pair<L,R> {

    public L left;
    public R right;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public MutablePair(L first, R second) {
        super(first, second);
        // left and right are separate fields; changing them leaves first and second as
        // constructed.
        left = first;
        right = second;
    }
}

package config.gen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Combinates values to get all possible combinations of the the specified
 * Values.<br>
 * 
 * @param <K>
 *            the type of values to combine
 */
public class Combinator<K> implements Iterable<List<Integer>> {

    /**
     * Holds the possible values for each index of a Combination. The
     * integer-values inside the Combinations are reffering to this list:<br>
     * 
     * <i>List< List<K> > should contain the values of <K> the each entry of the
     * internal List list is a possible value for the Combination. <br>
     * K[i] should contain all the possible values for combination[i]</i>
     */
    private List<List<K>> valueSpace;

    /**
     * Hold a list of filters to decide if, for a given combination, the
     * the values inside the combination are allowed together -- or if this
     * combination should be discarded.
     */
    private List<CombinationFilter<K>> combFilter;

    /**
     * Hold a list of pre-calculated Combinations generated in the constructor.
     */
    private List<List<Integer>> preCalculatedCombinations;

    /**
     * Both this list and each inner list are unmodifiable, because the constructor wraps its own
     * copies.
     */
    public List<List<K>> getValueSpace() {
        return Collections.unmodifiableList(valueSpace);
    }

    /**
     * Create a Combinator with the specified Values
     * 
     * @param combFilter
     *            An optional filter which can ommit some combinations
     * @param collections
     *            The possible values for each combination
     */
    @SuppressWarnings({ "unchecked", "varargs" })
    public Combinator(final List<CombinationFilter<K>> combFilter,
            final List<K>... collections) {

        // With zero collections, the recursion would store a single empty combination rather than
        // none, so this case is rejected.
        if (collections.length == 0) {
            throw new IllegalArgumentException(
                    "No data to combine passed in"
            );
        }

        valueSpace = new ArrayList<>(collections.length);
        for (int index = 0; index < collections.length; ++index) {
            valueSpace.add(null); // placeholder so that set(i, ...) below works
        }

        /*
         * comb[i] contains the current index of the combination-element i
         */
        int comb[] = new int[collections.length];

        /*
         * thresholds[i] contains the highest allowed index of the
         * combination-element i
         */
        int thresholds[] = new int[collections.length];

        // Each input list is copied, so later changes to the caller's lists do not reach the value
        // space. For sizes 2 and 3 the thresholds are {1, 2}, giving 6 combinations. An empty
        // collection gives -1, so no combination is produced at all.
        for (int i = 0; i < collections.length; ++i) {
            valueSpace.set(i, Collections.unmodifiableList(
                    new ArrayList<K>(collections[i])
            ));
            // save what we can enhance the posibilities per index
            thresholds[i] = collections[i].size() - 1;
        }
        // A null filter list means every combination is accepted.
        this.combFilter = combFilter == null
                ? Collections.<CombinationFilter<K>>emptyList()
                : Collections.unmodifiableList(combFilter);

        // Combination building
        preCalculatedCombinations = new ArrayList<List<Integer>>();

        // All combinations are built and filtered here, once, in lexicographic order with the last
        // index varying fastest. For sizes 2 and 2 the order is [0,0], [0,1], [1,0], [1,1]. Memory
        // grows with the product of all sizes.
        combinations(comb, thresholds, 0);
        // The list is wrapped only after filling, because the recursion must add to it first.
        preCalculatedCombinations =
                Collections.unmodifiableList(preCalculatedCombinations);
    }

    /**
     * Recursive(!) possible combination calculator
     * 
     * @param comb
     *            The current state of the combination
     * @param thresholds
     *            The a combination value at index {@code i} should be at most
     *            {@code thresholds[i]}
     * @param idx
     *            The current index in {@code comb} which should be combinated
     *            next.
     */
    protected void combinations(final int[] comb,
            final int[] thresholds, final int idx) {

        // Every position is set. The comb array is reused across branches, so its values are
        // copied into a new list before storing.
        if (idx == comb.length) {
            List<Integer> intList = new ArrayList<>();

            for (final int index : comb) {
                intList.add(index);
            }

            // Every filter must accept. The first rejection stops the loop, so later filters are
            // not consulted for that combination.
            if (combFilter.size() != 0) {
                boolean acceptConfiguration = true;

                for (CombinationFilter<K> filter : combFilter) {
                    if (!filter.accept(valueSpace, intList)) {
                        acceptConfiguration = false;
                        break;
                    }
                }

                if (acceptConfiguration) {
                    preCalculatedCombinations.add(
                            Collections.unmodifiableList(intList)
                    );
                }
            }
            else {
                preCalculatedCombinations.add(
                        Collections.unmodifiableList(intList)
                );
            }
            return;
        }
        // search for more possible values for combination idx
        for (int index = 0; index <= thresholds[idx]; ++index) {
            // change value for combination id
            comb[idx] = index;

            // extend the current combination with the next index
            combinations(comb, thresholds, idx + 1);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator<List<Integer>> iterator() {
        // Each call returns an independent cursor over the same precomputed list. Filters are not
        // re-run here.
        return new Iterator<List<Integer>>() {
            private Iterator<List<Integer>> combinationIterator;

            {
                combinationIterator = preCalculatedCombinations.iterator();
            }

            @Override
            public boolean hasNext() {
                return combinationIterator.hasNext();
            }

            @Override
            public List<Integer> next() {
                return combinationIterator.next();
            }

            /*
             * (non-Javadoc)
             * 
             * @see java.util.Iterator#remove()
             */
            @Override
            public void remove() {
                // The stored combinations are unmodifiable, so removal is refused.
                throw new UnsupportedOperationException();
            }
        };
    }
}

package config.gen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generates all possible Combinations of values specified with a Factory
 * 
 * @param <K>
 *            The type of data being combinated
 * @param <F>
 *            The type of the {@link CombinationFactory} which finally creates
 *            the result of type {@code T}
 * @param <T>
 *            The type of result to create with the Factory
 */
public class Configurations<K, F extends CombinationFactory<T, K>, T> implements Iterable<T> {

    /**
     * A Combinator which does most of the work.
     */
    private final Combinator<K> combinator;

    /**
     * The factory which will create the result of type {@code T}
     */
    private final F factory;

    protected Configurations(final F factory, final List<CombinationFilter<K>> combFilter,
                             @SuppressWarnings("unchecked") final List<K>... collections) {
        // The combinator applies filters and enumerates everything before the factory is stored.
        combinator = new Combinator<>(combFilter, collections);
        this.factory = factory;
    }

    /**
     * 
     * The new syntax of using a factory and some filters to create the
     * specified result.
     * 
     * @param factory
     *            The factory which will create the result.
     * @param combFilter
     *            Filters to decide which Combinations shall be left out.
     *            {@code null} if all should be used.
     * @param collections
     *            The possible values.
     * @return A Configurations to iterate over.
     * @param <K>
     *            The type of data being combinated
     * @param <F>
     *            The type of the {@link CombinationFactory} which finally
     *            creates the result of type {@code T}
     * @param <T>
     *            The type of result to create with the Factory
     */
    @SuppressWarnings({ "varargs", "unchecked" })
    public static <K, F extends CombinationFactory<T, K>, T> Configurations<K, F, T> combinate(final F factory,
                                                                                               final List<CombinationFilter<K>> combFilter,
                                                                                               final List<K>... collections) {
        return new Configurations<>(factory, combFilter, collections);
    }

    /**
     * 
     * Create a Configuration that with the specified values.
     * 
     * @param combFilter
     *            Filters to decide which Combinations shall be left out.
     *            {@code null} if all should be used.
     * @param collections
     *            The possible values
     */
    @SuppressWarnings({ "varargs", "unchecked" })
    protected Configurations(final List<CombinationFilter<K>> combFilter, final List<K>... collections) {
        combinator = new Combinator<>(combFilter, collections);
        // The defaultFactory field initializer runs before this constructor body, so it is set
        // here although declared below. The unchecked cast holds only because the matching
        // combinate fixes F to DefaultFactory<K>.
        this.factory = (F) defaultFactory;
    }

    static class DefaultFactory<Z> implements CombinationFactory<List<Z>, Z> {

        @Override
        public List<Z> makeNew(final List<List<Z>> valueSpace, final List<Integer> combination) {
            List<Z> list = new ArrayList<>();
            for (int index = 0; index < combination.size(); ++index) {
                list.add(valueSpace.get(index).get(
                        combination.get(index)
                ));
            }
            return list;
        }
    }

    /**
     * Each Configurations instance holds its own default factory.
     */
    private final DefaultFactory<K> defaultFactory = new DefaultFactory<>();

    /**
     * 
     * Create a Configuration that with the specified values.
     * 
     * @param combFilter
     *            Filters to decide which Combinations shall be left out.
     *            {@code null} if all should be used.
     * @param collections
     *            The possible values
     * @param <K>
     *            The type of data being combinated
     */
    @SuppressWarnings({ "unchecked", "varargs" })
    public static <K> Configurations<K, DefaultFactory<K>, List<K>> combinate(final List<CombinationFilter<K>> combFilter,
                                                                              final List<K>... collections) {
        return new Configurations<>(combFilter, collections);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator<T> iterator() {

        // Results are not cached. makeNew runs on every next(), so iterating twice calls the
        // factory twice per combination.
        return new Iterator<T>() {

            final Iterator<List<Integer>> inner;
            final List<List<K>> valueSpace;
            {
                inner = combinator.iterator();
                // The value space is read once per iterator and passed to every makeNew call.
                valueSpace = combinator.getValueSpace();
            }

            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public T next() {
                // When the combinations are exhausted, the inner iterator's next() throws before
                // the factory is called.
                return factory.makeNew(valueSpace, inner.next());
            }

            @Override
            public void remove() {
                // Removal is refused, matching the combinator's iterator.
                throw new UnsupportedOperationException();
            }
        };
    }
}

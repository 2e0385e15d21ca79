package config.gen;

import java.util.List;

/**
 * A filter that allows you to throw away some combinations.<br>
 * An example use could be, in you Configurations are created from multiple
 * properties files. You could check if the current Combination is the correct
 * Vendor for the specified source-language, and return false otherwise.<br>
 * 
 * @see Configurations#combinate(CombinationFactory, List, List[])
 * 
 * @param <A>
 *            The type of data being combinated
 */
public interface CombinationFilter<A> {
    /**
     * Return false to drop this combination; comb holds one index per entry of valueSpace.
     */
    boolean accept(final List<List<A>> valueSpace, final List<Integer> comb);
}

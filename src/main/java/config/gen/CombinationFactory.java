/*
 * Builds one result of type T from a chosen index per value list.
 */
package config.gen;

import java.util.List;

public interface CombinationFactory<T, K> {
    /**
     * Each combination.get(i) is an index into valueSpace.get(i).
     */
    T makeNew(List<List<K>> valueSpace, List<Integer> combination);
}

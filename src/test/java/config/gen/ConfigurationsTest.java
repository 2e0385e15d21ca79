/*
 * Checks Configurations.combinate: by default each index combination becomes its list of values; a
 * CombinationFactory gets both the value space and the indices; filters drop combinations; passing
 * no lists throws; an empty list yields nothing; and the iterator ends after the last item.
 */
package config.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class ConfigurationsTest {

    /**
     * Drains any Iterable into a list so that the whole output, in order, can be compared at once.
     */
    private static <T> List<T> all(final Iterable<T> iterable) {
        List<T> result = new ArrayList<>();
        iterable.forEach(result::add);
        return result;
    }

    @Test
    void combinatesValuesWithLastListFastest() {
        // Two values times three values gives six lists, with the last list cycling fastest.
        assertEquals(List.of(List.of("a", "x"), List.of("a", "y"), List.of("a", "z"),
                List.of("b", "x"), List.of("b", "y"), List.of("b", "z")),
                all(Configurations.combinate(null, List.of("a", "b"), List.of("x", "y", "z"))));
    }

    @Test
    void handsValueSpaceAndCombinationToOwnFactory() {
        List<List<List<String>>> seenSpaces = new ArrayList<>();
        // For indices [0, 1] this returns "y" + "[0, 1]", which gives "y[0, 1]".
        CombinationFactory<String, String> factory = (valueSpace, combination) -> {
            seenSpaces.add(valueSpace);
            return valueSpace.get(1).get(combination.get(1)) + combination;
        };
        List<String> results = all(Configurations.combinate(factory, null, List.of("a"), List.of("x", "y")));

        assertEquals(List.of("x[0, 0]", "y[0, 1]"), results);
        // The space handed to the factory holds the same values as the lists passed in.
        assertEquals(List.of(List.of("a"), List.of("x", "y")), seenSpaces.get(0));
    }

    @Test
    void dropsCombinationsThatAnyFilterRejects() {
        // The first filter drops every "b" combination and the second drops every "y" one, so only
        // two of the six survive.
        List<CombinationFilter<String>> filters = List.of(
                (valueSpace, comb) -> comb.get(0) != 1,
                (valueSpace, comb) -> !valueSpace.get(1).get(comb.get(1)).equals("y"));

        assertEquals(List.of(List.of("a", "x"), List.of("a", "z")),
                all(Configurations.combinate(filters, List.of("a", "b"), List.of("x", "y", "z"))));
    }

    @Test
    void refusesNoDataAndGivesNothingForAnEmptyList() {
        // Calling with no lists at all throws; the message is checked word for word.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Configurations.combinate(null));
        assertEquals("No data to combine passed in", e.getMessage());

        // One list with no values makes the product empty, so there is no combination.
        assertFalse(Configurations.combinate(null, List.of("a"), List.<String>of()).iterator().hasNext());
    }

    @Test
    void iteratorRefusesRemoveAndNextPastTheEnd() {
        // One list with one value yields a single combination, so the second next runs past the
        // end.
        Iterator<List<String>> it = Configurations.combinate(null, List.of("a")).iterator();
        it.next();

        assertThrows(UnsupportedOperationException.class, it::remove);
        assertThrows(NoSuchElementException.class, it::next);
    }
}

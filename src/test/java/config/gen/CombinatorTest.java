/*
 * Checks that Combinator walks index tuples with the last position changing fastest, that it
 * copies the caller's value lists when it is built, that the value space it hands out cannot be
 * changed, and that its iterator ends after the last tuple.
 */
package config.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class CombinatorTest {

    @Test
    void givesIndexCombinationsOverACopiedUnmodifiableValueSpace() {
        List<String> first = new ArrayList<>(List.of("a", "b"));
        Combinator<String> combinator = new Combinator<>(null, first, List.of("x", "y"));
        // This is added after construction, yet only indices 0 and 1 appear below, so the
        // combinator holds a copy taken when it was built.
        first.add("c");

        List<List<Integer>> combinations = new ArrayList<>();
        combinator.forEach(combinations::add);
        // Two lists of two values give 2 × 2 = 4 tuples: (0,0), (0,1), (1,0), (1,1).
        assertEquals(List.of(List.of(0, 0), List.of(0, 1), List.of(1, 0), List.of(1, 1)), combinations);

        List<List<String>> valueSpace = combinator.getValueSpace();
        assertEquals(List.of(List.of("a", "b"), List.of("x", "y")), valueSpace);
        // Both the inner lists and the outer list reject changes.
        assertThrows(UnsupportedOperationException.class, () -> valueSpace.get(0).add("d"));
        assertThrows(UnsupportedOperationException.class, () -> valueSpace.remove(0));
    }

    @Test
    void iteratorRefusesRemoveAndNextPastTheEnd() {
        // One list with one value gives exactly one tuple, [0], so the second next runs past the
        // end.
        Iterator<List<Integer>> it = new Combinator<>(null, List.of("a")).iterator();
        it.next();

        assertThrows(UnsupportedOperationException.class, it::remove);
        assertThrows(NoSuchElementException.class, it::next);
    }
}

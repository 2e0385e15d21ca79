import config.gen.Configurations;

import java.util.Arrays;
import java.util.List;

/**
 * Prints every combination of the comma-separated value lists given as arguments, one a line.
 * Run after the build: {@code java -cp target/classes example/Example.java a,b x,y,z}
 */
public class Example {

    /**
     * @param args
     *            one comma-separated list of values each
     */
    @SuppressWarnings("unchecked")
    public static void main(final String[] args) {
        List<String>[] lists = new List[args.length];
        for (int i = 0; i < args.length; ++i) {
            lists[i] = Arrays.asList(args[i].split(","));
        }
        try {
            for (List<String> combination : Configurations.combinate(null, lists)) {
                System.out.println(combination);
            }
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}

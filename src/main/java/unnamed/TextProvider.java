/*
 * Single-method callback that turns any picker item into its display text.
 */
package unnamed;

public interface TextProvider {
    String provideText(Object item);
}

/*
 * Token with one char symbol; Token's second argument is always 2.
 */
package unnamed;

public final class CharPrefixedToken extends Token {
    public final char symbol;

    public CharPrefixedToken(char symbol, int position) {
        super(position, 2);
        this.symbol = symbol;
    }
}

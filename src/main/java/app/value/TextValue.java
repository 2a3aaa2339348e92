/*
 * Wraps a string as a value compared and hashed by its text.
 */
package app.value;

public final class TextValue {
    public final static TextValue EMPTY = new TextValue("");
    public final String value;

    public TextValue(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        // Needs the exact same class, so subclass instances never match.
        return this == o || o != null && TextValue.class == o.getClass() && value.equals(((TextValue) o).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}

package app.callbacks2;

/**
 * Pairs a Timeline with an associated value.
 */
public interface SourceInfoHolder {
    Timeline getSession();
    Object getValue();
}

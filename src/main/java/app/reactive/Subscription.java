/*
 * Handle through which a subscriber asks for more items or cancels delivery.
 */
package app.reactive;

public interface Subscription {
    void cancel();

    void request(long count);
}

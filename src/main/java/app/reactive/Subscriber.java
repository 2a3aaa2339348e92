/*
 * Callbacks a reactive source calls to deliver its subscription, items, an error or completion.
 */
package app.reactive;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable error);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}

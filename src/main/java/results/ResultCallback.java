package results;

/**
 * Receives the outcome of an asynchronous lookup (AlbumUtil.searchAlbum: whether a cover was found).
 */
public interface ResultCallback<T> {
    void accept(T result);
}

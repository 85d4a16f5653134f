package results;

/** A result of one operation: its value, or the error that replaced it. */
public final class Resource<T, E> {
    private final T value;
    private final E error;

    public Resource(T value, E error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public E getError() {
        return error;
    }
}

package carwash.sd.com.washifywash.utils;

/**
 * A LiveData value meant to be acted on once.
 */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The content the first time, null after that.
     */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public boolean hasBeenHandled() {
        return handled;
    }

    public T peekContent() {
        return content;
    }
}

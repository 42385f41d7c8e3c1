/*
 * Gates MutableLiveData delivery with a pending flag that setValue raises and the first observer
 * callback clears.
 */
package carwash.sd.com.washifywash.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value once, to one observer, and not again on re-subscription.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // Only one wrapped observer per value gets through; an observer that subscribes again
            // receives the replayed value with the flag already false and skips it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Raised before super.setValue, which dispatches at once to active observers; if it were
        // raised after, they would find it false.
        pending.set(true);
        super.setValue(value);
    }

    public void call() {
        setValue(null);
    }
}

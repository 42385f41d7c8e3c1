/*
 * LiveData of one-shot Events; setEvent wraps each value in a fresh, unhandled Event.
 */
package carwash.sd.com.washifywash.utils;

import androidx.lifecycle.MutableLiveData;

public class EventLiveData<T> extends MutableLiveData<Event<T>> {
    public void setEvent(T content) {
        setValue(new Event<>(content));
    }
}

/*
 * Single-method callback that receives one value of type T.
 */
package carwash.sd.com.washifywash.utils;

public interface Consumer<T> {
    void accept(T t);
}

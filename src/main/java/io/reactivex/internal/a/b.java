/*
 * Declares a generic type with one method that returns an RxJava Observable of T.
 */
package io.reactivex.internal.a;

import io.reactivex.Observable;

public interface b<T> {

    Observable<T> l_();
}

package io.reactivex.internal.a;

import io.reactivex.k;

public interface b<T> {

    k<T> l_();
}

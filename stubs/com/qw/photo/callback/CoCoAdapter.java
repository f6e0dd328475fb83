// Stand-in for CoCo's CoCoAdapter (com.qw.photo, not served by any registry).
package com.qw.photo.callback;

public abstract class CoCoAdapter<T> {
    public void onSuccess(T data) {}
}

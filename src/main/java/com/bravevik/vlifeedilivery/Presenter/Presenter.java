/*
 * Generic contract for binding a presenter to a view of type V and later releasing that view.
 */
package com.bravevik.vlifeedilivery.Presenter;

public interface Presenter<V> {
    void attchView(V view);

    void detachView(V view);
}

package jmvp.mvp;

/**
 * A presenter that is bound to its view while the view lives.
 */
public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}

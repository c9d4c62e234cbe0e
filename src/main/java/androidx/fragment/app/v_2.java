/*
 * Lets a swipe handler call back into the screen that owns the document rows, passing only the
 * adapter position; the implementer looks up the row itself.
 */
package androidx.fragment.app;

/**
 * The actions that a swipe on a document row can trigger, each given the row's adapter position:
 * A marks it favourite, B downloads or erases it, g opens its comments, h opens its folder, i its
 * rating, m runs its document action and y shares its link.
 */
public interface v_2 {
    void A(int position);

    void B(int position);

    void g(int position);

    void h(int position);

    void i(int position);

    void m(int position);

    void y(int position);
}

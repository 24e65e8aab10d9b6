/*
 * Lets a loader show, hide and set the text of a message while an ad loads.
 */
package app.ads;

public interface AdStatusView {

    void setText(final String text);

    void hide();

    void show();
}

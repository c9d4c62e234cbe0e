package app.ui;

/**
 * Lets a view report its size and its loading and refresh state, so listeners can update without
 * polling.
 */
public interface StateListener {

    /**
     * Informa del cambio de tamaño de la vista.
     */
    void onSizeChanged(int w, int h);

    /**
     * Informa de un cambio en el estado de la carga.
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * Informa de un cambio en el estado del refresco.
     */
    void onRefreshChanged(boolean isRefreshing);

}

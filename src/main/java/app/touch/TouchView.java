package app.touch;

/**
 * Marks a View whose touches are tracked by a ViewState; implementors must be Views.
 */
public interface TouchView {
}

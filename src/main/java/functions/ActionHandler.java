package functions;

/**
 * An action run on demand, such as opening a screen from the More page.
 */
public interface ActionHandler {
    Object invoke();
}

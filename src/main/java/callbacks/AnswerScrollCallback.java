package callbacks;

/**
 * The question presenter that an answers scroll view reports its touches to.
 */
public interface AnswerScrollCallback {
}

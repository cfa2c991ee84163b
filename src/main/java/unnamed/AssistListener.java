/*
 * Callback pair reporting how many assists were added or removed.
 */
package unnamed;

public interface AssistListener {
    public void onAssistAdded(int amount);
    public void onAssistRemoved(int amount);
}

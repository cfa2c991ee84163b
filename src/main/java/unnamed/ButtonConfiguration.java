package unnamed;

/**
 * The button setup handed to MaterialButtonLayout.setConfiguration, which only keeps it.
 */
public class ButtonConfiguration {
}

/*
 * Single-method callback that carries the chosen image as a file path string.
 */
package unnamed;

/**
 * Told the full path of the image the user tapped.
 */
public interface OnImagePickedListener
{
    void onImagePicked(String path);
}

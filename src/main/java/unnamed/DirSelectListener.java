/*
 * Callback that receives the DirInfo picked from the folder popup.
 */
package unnamed;

public interface DirSelectListener
{
    void onDirSelected(DirInfo dir);
}

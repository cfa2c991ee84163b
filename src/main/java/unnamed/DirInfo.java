/*
 * Plain holder for one folder entry: a name, a path, a dir label derived from the path, and an
 * image count.
 */
package unnamed;

/**
 * 文件夹信息
 */
public class DirInfo
{
    private String name;
    private String path;//文件夹的路径
    private String dir;
    private int count;

    public String getPath()
    {
        return path;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setPath(String path)
    {
        this.path = path;
        // dir keeps the last slash, so "/sdcard/DCIM" gives "/DCIM". A path with no slash gives
        // index -1, and substring then throws StringIndexOutOfBoundsException.
        int slashIndex = this.path.lastIndexOf("/");
        this.dir = this.path.substring(slashIndex);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDir()
    {
        return dir;
    }


    public int getCount()
    {
        return count;
    }
}

/*
 * Target width and height in pixels, filled by getImageViewSize for LoadImageTask's decode.
 */
package unnamed;

class ImageSize
{
     int width;
    int height;
    final ImageLoader outer;

    ImageSize(ImageLoader outer)
    {
        this.outer = outer;
    }
}

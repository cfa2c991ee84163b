package unnamed;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener
{
    final ImagePathAdapter adapter;
    final String pathParam;

    ImageItemClickListener(ImagePathAdapter adapter, String pathParam)
    {
        this.adapter = adapter;
        this.pathParam = pathParam;
    }

    @Override
    public void onClick(View v)
    {
        // Reports the same joined path the adapter loaded; clicks do nothing while no listener is
        // set.
        if (adapter.listener != null)
            adapter.listener.onImagePicked(adapter.path + "/" + pathParam);
    }
}

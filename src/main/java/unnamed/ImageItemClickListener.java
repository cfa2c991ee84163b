package unnamed;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener
{
    final ImagePathAdapter adapter;
    final String fileName;

    ImageItemClickListener(ImagePathAdapter adapter, String fileName)
    {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v)
    {
        // Reports the same joined path the adapter loaded; clicks do nothing while no listener is
        // set.
        if (adapter.listener != null)
            adapter.listener.onImagePicked(adapter.path + "/" + fileName);
    }
}

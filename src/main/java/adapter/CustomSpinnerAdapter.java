package adapter;

import android.widget.BaseAdapter;

/**
 * Only the type of SearchAdapter.ViewHolder's customSpinnerAdapter field, which nothing builds.
 */
public abstract class CustomSpinnerAdapter extends BaseAdapter {
}

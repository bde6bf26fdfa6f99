/*
 * Backs a RecyclerView with a list of image paths, each drawn by the ImageLoader into a row
 * inflated from lab_asset_item. setItems swaps the whole list and redraws every row. A tap stores
 * that row's path and then calls PhotoLabEditorActivity.showCapturedImage, which can read it back
 * through getSelectedPath.
 */
package telvetro.labeffect.labphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the PhotoLab overlays, given as "assets://" paths. A tap selects one and lays it over the
 * picture.
 */
public class EffectAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ImageLoader imageLoader;
	private final List<String> items = new ArrayList<String>();
	/**
	 * Null until the first tap, and each later tap overwrites it. setItems leaves it as it is, so
	 * it can name a path no longer listed.
	 */
	private String selectedPath;

	public EffectAssetAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void setItems(List<String> paths) {
		items.clear();
		items.addAll(paths);
		notifyDataSetChanged();
	}

	public String getSelectedPath() {
		return selectedPath;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView.ViewHolder is abstract, hence the empty subclass. The item layout's root
		// must be an ImageView, because onBindViewHolder casts itemView to one.
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.lab_asset_item, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final String path = items.get(position);
		imageLoader.displayImage(path, (ImageView) holder.itemView);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The path is stored before the call, so showCapturedImage already sees the tapped
				// path.
				selectedPath = path;
				PhotoLabEditorActivity.showCapturedImage();
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}

/*
 * Lets the user restyle one photo picked from the device and save the result as a JPEG. onCreate
 * loads the image from the launching Intent's Uri, shares it through BitmapHolder.bitmap and sizes
 * the preview square. The filter button renders every GPU filter onto a 100x100 thumbnail in
 * ApplyFiltersTask and builds a tappable strip from the results. Tapping a thumbnail filters the
 * full-size original into BitmapHolder.bitmap. Done captures the whole drawing layout, asks for
 * storage permission if needed, then writes the file and opens LabDoneActivity.
 */
package telvetro.labeffect.labphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import mehdi.sakout.fancybuttons.FancyButton;

import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectA;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectB;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectC;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectD;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectE;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectF;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectH;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectI;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectJ;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectK;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectL;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectM;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectN;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectO;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectP;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectQ;
import telvetro.labeffect.labphotoeditor.filter.GpuFilterEffectR;

/**
 * Several views and the Context are static so the static showCapturedImage can reach them;
 * onDestroy clears them.
 */
public class PhotoLabEditorActivity extends BaseActivity{


	RelativeLayout drawLayout;
	RecyclerView recyclerView;
	private Bitmap originalBitmap;
	private RelativeLayout galleryCapLayout;
	HorizontalScrollView filterScroll;
	LinearLayout effectsContainer;
	GPUImage gpuImage;
	int thumbIndex;
	/**
	 * Index into filters of the last tapped filter thumbnail; -1 until one is tapped.
	 */
	public static int selectedFilterIndex = -1;
	FancyButton photoLabButton,filterButton,backButton,doneButton;
	int selectedColor = 0xFF191919;
	int defaultColor = Color.DKGRAY;
	/**
	 * Thumbnail click targets in strip order: index 0 is the "Original" thumb and index i is the
	 * thumb for filters.get(i - 1).
	 */
	ArrayList<LinearLayout> thumbLayouts;
	ArrayList<FrameLayout> thumbFrames=new ArrayList<FrameLayout>();
	/**
	 * Gates thumbCallback both before it posts to the UI thread and again inside the posted
	 * Runnable; the shown code never clears it.
	 */
	boolean thumbsEnabled=true;

	String saveDirectory;
	String savedImagePath;
	static EffectAssetAdapter effectAdapter;
	static ImageView mainImage,capImage;
	static RelativeLayout seekBarLayout;
	public static int screenWidth,screenHeight;
	static Activity activity;
	ImageLoader imageLoader;

	static Context context;

	/**
	 * The first entry names the asset folder that fills the overlay list.
	 */
	String[] folder = {"PhotoLab"};
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * One label per filter in initFilters order (17 of each); thumbCallback takes the next label
	 * for each thumbnail that arrives.
	 */
	String[] nameEffect = { "1977", "Amaro", "Brannan", "Earlybird",
			"Hefe", "Hudson", "Inkwell", "Lomo",
			"Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro",
			"Toaster", "Valencia", "Walden", "Xp roll" };

	/**
	 * Renders a view into a new ARGB_8888 bitmap. A view that has not been measured yet is
	 * measured and laid out at (0,0) first. Otherwise its current size and bounds are reused.
	 */
	public static Bitmap captureView(View v) {
		Bitmap b;
		if(v.getMeasuredHeight() <= 0) {
			v.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(v.getMeasuredWidth(),v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0,v.getMeasuredWidth(),v.getMeasuredHeight());
			v.draw(c);
		}else{
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}
		return b;
	}

	/**
	 * Opens the editor for an image Uri, which onCreate reads back through getIntent().getData().
	 */
	public static void start(Context context, Uri uri) {
		Intent i = new Intent(context, PhotoLabEditorActivity.class);
		i.setData(uri);
		context.startActivity(i);
	}

	View.OnClickListener thumbClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Starts at 1 because index 0 is the "Original" thumb. For example, the thumb at index
			// 3 selects filters.get(2).
			for ( int i=1;i<thumbLayouts.size();i++)
				if (view == thumbLayouts.get(i)) {


					selectedFilterIndex = i - 1;

					// Filters from the untouched original, not from the previous result, so
					// effects never stack.
					BitmapHolder.bitmap = originalBitmap;
					gpuImage.setFilter(filters.get(selectedFilterIndex));
					gpuImage.setImage(BitmapHolder.bitmap);
					// The filtered copy becomes the shared bitmap, and the preview shows it.
					BitmapHolder.bitmap = gpuImage.getBitmapWithFilterApplied();

					mainImage.setImageBitmap(BitmapHolder.bitmap);
				}
		}
	};
	List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

	/**
	 * Receives filtered thumbnails from GPUImage.getBitmapForMultipleFilters, possibly off the UI
	 * thread, which is why view building is posted to runOnUiThread.
	 */
	GPUImage.ResponseListener<Bitmap> thumbCallback=new GPUImage.ResponseListener<Bitmap>() {
		@Override
		public void response(final Bitmap thumbnail) {

			if(!thumbsEnabled)
				return;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinearLayout thumbWraper=new LinearLayout(getApplicationContext());
					thumbWraper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
					thumbWraper.setGravity(Gravity.CENTER);
					int padding= (int) getResources().getDimension(R.dimen.effect_thumb_padding);
					int paddingLeft= (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
					thumbWraper.setPadding(paddingLeft,padding,paddingLeft,padding);
					View thumb= getLayoutInflater().inflate(R.layout.lab_thumb,null);
					LinearLayout backLayout=thumb.findViewById(R.id.llThumb);
					ImageView imageView=thumb.findViewById(R.id.ivThumb);
					imageView.setImageBitmap(thumbnail);
					TextView textView=thumb.findViewById(R.id.tvEffectName);
					// thumbIndex counts the thumbnails handled so far. It picks the label, and
					// after the increment it becomes the tag, so the first filter thumb is tagged
					// 1 and the original is tagged 0.
					textView.setText(nameEffect[thumbIndex]);
					thumbIndex++;

					backLayout.setTag(thumbIndex);
					backLayout.setOnClickListener(thumbClickListener);
					// Appending to thumbLayouts in step with the strip keeps list indices aligned
					// with filter indices for thumbClickListener.
					if(thumbsEnabled){
						thumbLayouts.add(backLayout);
						thumbWraper.addView(thumb);
						thumbFrames.add((FrameLayout)imageView.getParent());
						effectsContainer.addView(thumbWraper);
					}



				}
			});

		}
	};

	private void loadAssetPaths(final String assetPath) {
		imagePaths.clear();
		String[] files = null;
		try {
			files = getAssets().list(assetPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : files) {
			imagePaths.add("assets://" + assetPath + "/" + name);

		}

		if(effectAdapter != null) {
			effectAdapter.setItems(imagePaths);
		}

	}
	public static void showCapturedImage() {
		String PhotoPath = effectAdapter.getSelectedPath();
		Bitmap photo = null;
		try (InputStream in = context.getAssets().open(PhotoPath.replace("assets://", ""))) {
			photo = BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		}

		capImage.setImageBitmap(photo);
		mainImage.setScaleType(ImageView.ScaleType.MATRIX);
		capImage.setAlpha(255);
		seekBarLayout.setVisibility(View.GONE);

	}

	private void setupRecyclerView() {
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// Needs imageLoader, which setupImageLoader must create first; onCreate keeps that order.
		effectAdapter = new EffectAssetAdapter( this, imageLoader);
		recyclerView.setAdapter(effectAdapter);
	}

	private void setupImageLoader() {
		// Uses the process-wide ImageLoader singleton: a weak memory cache plus disk caching,
		// RGB_565 decoding and a 400 ms fade-in by default.
		ImageLoaderConfiguration instance = new ImageLoaderConfiguration.Builder(this.getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(
				new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new FadeInBitmapDisplayer(400)).build()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(instance);
	}


	/**
	 * Writes BitmapHolder.bitmap at JPEG quality 100 to saveDirectory, named by the current time
	 * in milliseconds. A false return from compress is turned into an IOException so the same
	 * catch deletes the partial file.
	 */
	void saveImage() {
		savedImagePath = saveDirectory + "/" + System.currentTimeMillis() + ".jpg";
		File file = new File(savedImagePath);
		try (FileOutputStream fos = new FileOutputStream(file)) {
			if (!BitmapHolder.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException();
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
		// A failed write deletes the file. The media scan and the done screen run only if the
		// file exists afterwards.
		if (file.exists()) {
			// The callback receives the connection before connect() is called so it can reach it
			// once the connection is up.
			MediaScanCallback mediaScanCallback = new MediaScanCallback(savedImagePath);
			MediaScannerConnection msc = new MediaScannerConnection(this, mediaScanCallback);
			mediaScanCallback.setConnection(msc);
			msc.connect();
			Intent i = new Intent(this, LabDoneActivity.class);
			// LabDoneActivity reads the saved path from the "imageSaveLocation" extra.
			i.putExtra("imageSaveLocation",savedImagePath);
			startActivity(i);
		}

	}

	public void bindButtons(){
		photoLabButton=findViewById(R.id.PhotoLab);
		filterButton=findViewById(R.id.Filter);
		backButton=findViewById(R.id.back);
		doneButton=findViewById(R.id.done);

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Captures the whole drawing layout, including any overlay over the photo, and
				// replaces the shared bitmap with it before saving.
				BitmapHolder.bitmap=captureView(drawLayout);
				if (ContextCompat.checkSelfPermission(PhotoLabEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Request code 102 must match the case in onRequestPermissionsResult, which
					// resumes the save once permission is granted.
					requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale),
							102);
				} else {
					saveImage();
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		photoLabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches to the overlay list: the filter strip is hidden, and the asset list is
				// reloaded on every tap.
				galleryCapLayout.setBackgroundColor(defaultColor);
				  if(filterScroll.getVisibility()==View.VISIBLE){
					  filterScroll.setVisibility(View.GONE);
				  }
				recyclerView.setVisibility(View.VISIBLE);
				loadAssetPaths(folder[0]);
			}
		});
		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Toggles the filter strip. Thumbnails are built only while the container is
				// empty, so only the first opening starts ApplyFiltersTask.
				galleryCapLayout.setBackgroundColor(selectedColor);
				if(recyclerView.getVisibility()==View.VISIBLE) {
					recyclerView.setVisibility(View.GONE);
				}
				if(filterScroll.getVisibility()==View.GONE) {
					filterScroll.setVisibility(View.VISIBLE);
					if (effectsContainer.getChildCount() < 1)
						new ApplyFiltersTask().execute();
				}else{
					filterScroll.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The order of this list fixes which thumbnail, label and selectedFilterIndex map to each
	 * filter. thumbIndex is reset so labels start at nameEffect[0].
	 */
	public void initFilters(){
		filters.add(new GpuFilterEffectA(getApplicationContext()));
		filters.add(new GpuFilterEffectB(getApplicationContext()));
		filters.add(new GpuFilterEffectC(getApplicationContext()));
		filters.add(new GpuFilterEffectD(getApplicationContext()));
		filters.add(new GpuFilterEffectE(getApplicationContext()));
		filters.add(new GpuFilterEffectF(getApplicationContext()));
		filters.add(new GpuFilterEffectH(getApplicationContext()));
		filters.add(new GpuFilterEffectI(getApplicationContext()));
		filters.add(new GpuFilterEffectJ(getApplicationContext()));
		filters.add(new GpuFilterEffectK(getApplicationContext()));
		filters.add(new GpuFilterEffectL(getApplicationContext()));
		filters.add(new GpuFilterEffectM(getApplicationContext()));
		filters.add(new GpuFilterEffectN(getApplicationContext()));
		filters.add(new GpuFilterEffectO(getApplicationContext()));
		filters.add(new GpuFilterEffectP(getApplicationContext()));
		filters.add(new GpuFilterEffectQ(getApplicationContext()));
		filters.add(new GpuFilterEffectR(getApplicationContext()));

		thumbIndex=0;
	}

	/**
	 * Builds the first strip entry from the unfiltered photo, using the same thumb layout and
	 * padding as thumbCallback.
	 */
	public void addOriginalThumb(){
		LinearLayout thumbWraper=new LinearLayout(getApplicationContext());
		thumbWraper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		thumbWraper.setGravity(Gravity.CENTER);
		int padding= (int) getResources().getDimension(R.dimen.effect_thumb_padding);
		int paddingLeft= (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
		thumbWraper.setPadding(paddingLeft,padding,paddingLeft,padding);
		View thumb= getLayoutInflater().inflate(R.layout.lab_thumb,null);
		LinearLayout backLayout=thumb.findViewById(R.id.llThumb);
		ImageView imageView=thumb.findViewById(R.id.ivThumb);
		imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100));
		TextView textView=thumb.findViewById(R.id.tvEffectName);
		textView.setText("Original");

		// Only the image itself restores the original. The wrapper also gets thumbClickListener,
		// but that loop skips index 0.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mainImage.setImageBitmap(originalBitmap);
			}
		});

		backLayout.setTag(0);
		backLayout.setOnClickListener(thumbClickListener);
		// Must be added before any filter thumb so it takes index 0 of thumbLayouts.
		thumbLayouts.add(backLayout);
		thumbWraper.addView(thumb);
		thumbFrames.add((FrameLayout)imageView.getParent());
		effectsContainer.addView(thumbWraper);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupImageLoader runs before setContentView and before setupRecyclerView, because the
		// adapter is built with the loader.
		getSupportActionBar().hide();
		setupImageLoader();
		setContentView(R.layout.lab_editor_activity);
		// The static context must be set before GPUImage is built from it and before
		// showCapturedImage can be called.
		context = this;
		activity=this;
		bindButtons();
		mainImage = findViewById(R.id.main1_img);
		mainImage.setOnTouchListener(new ImageTouchListener());
		// Saved images go to a folder named after the app at the root of external storage;
		// onCreate creates it below if it is missing.
		saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);

		drawLayout = findViewById(R.id.drawc_rel);
		galleryCapLayout=findViewById(R.id.galley_cap_layout);
		seekBarLayout = findViewById(R.id.relSeekBar);
		capImage = findViewById(R.id.capImg);
		setupRecyclerView();
		initFilters();
		gpuImage = new GPUImage(context);
        
		effectsContainer=findViewById(R.id.llhsList);
		filterScroll=findViewById(R.id.hsFilterList);
		filterScroll.bringToFront();

		File dir = new File(saveDirectory);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		try {
			// If the image at the Uri cannot be read, the activity finishes instead of running
			// with no bitmap.
			BitmapHolder.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData());
		} catch (IOException e) {
			e.printStackTrace();
			BitmapHolder.bitmap = null;
		}
		if (BitmapHolder.bitmap == null) {
			finish();
			return;
		}
		// Kept separately because BitmapHolder.bitmap is overwritten by each filter and by the
		// capture on Done.
		originalBitmap = BitmapHolder.bitmap;
		mainImage.setImageBitmap(BitmapHolder.bitmap);

		// Preview, overlay and capture layout are all forced to a square of the screen width. On a
		// 1080-pixel-wide screen each is 1080x1080, so captureView saves a 1080x1080 image.
		ViewGroup.LayoutParams mainParams = mainImage.getLayoutParams();
		mainParams.width = screenWidth;
		mainParams.height = screenWidth;

		ViewGroup.LayoutParams capParams = capImage.getLayoutParams();
		capParams.width = screenWidth;
		capParams.height = screenWidth;

		ViewGroup.LayoutParams drawLayoutParams = drawLayout.getLayoutParams();
		drawLayoutParams.width = screenWidth;
		drawLayoutParams.height = screenWidth;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both loader caches, including the disk cache filled from the asset list.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
		// Clears the statics only if they still point to this instance, so destroying an older
		// instance leaves a newer one's views in place.
		if (activity == this) {
			context = activity = null;
			mainImage = capImage = null;
			seekBarLayout = null;
			effectAdapter = null;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 102:
				// An empty result array means the request was cancelled, so nothing is saved.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveImage();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * Fills the filter strip. onPreExecute on the UI thread resets thumbLayouts and adds the
	 * Original thumb. doInBackground renders the filters, delivering results through
	 * thumbCallback. onPostExecute resets thumbIndex.
	 */
	private class ApplyFiltersTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(Void... voids) {
			// Renders every filter onto a small thumbnail; each result arrives through thumbCallback.
			Bitmap thumb=ThumbnailUtils.extractThumbnail(originalBitmap,100,100);
			GPUImage.getBitmapForMultipleFilters(thumb,filters,thumbCallback);
			// The result is always null; thumbnails are delivered through the callback, not
			// through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			resetEffectIndex(result);
		}

		/**
		 * Ignores its argument and only resets the label counter used by thumbCallback.
		 */
		protected void resetEffectIndex(Bitmap thumbnail){
			thumbIndex=0;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list, so an index in thumbLayouts only refers to thumbs built by this run.
			thumbLayouts=new ArrayList<>();
			addOriginalThumb();
		}
	}
}

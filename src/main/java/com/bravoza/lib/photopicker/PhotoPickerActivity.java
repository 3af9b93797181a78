/*
 * Lists the device's image files in a three-column grid, newest first, and returns the paths the
 * user ticks. onCreate reads the limit and any starting selection, builds the grid and done
 * button, then fills images from a MediaStore query. Taps add or remove entries in selected, and
 * ImageAdapter tints the cells whose path is in that list. The protected methods maxCount,
 * minImageSize, initialSelection and resultKey let a subclass change the limit, the size filter,
 * the preset choice and the result extra name.
 */
package com.bravoza.lib.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images (MediaStore), newest first, started by PhotoPickerIntent. At most
 * MAX_COUNT may be chosen (1 returns on the first tap); the chosen paths are returned under
 * SELECTED_PHOTOS. The show-bill picker (ImagesSelectorActivity) is this grid under its own extra
 * and result names, given by the methods below.
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Intent extra key for the limit, written by PhotoPickerIntent.setPhotoCount and read by
     * maxCount.
     */
    public static final String MAX_COUNT = "MAX_COUNT";
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";

    int maxCount;
    /**
     * Every listed path in query order; a grid position is an index into this list.
     */
    final ArrayList<String> images = new ArrayList<String>();
    /**
     * Chosen paths in the order tapped; this list is what onClick puts in the result.
     */
    final ArrayList<String> selected = new ArrayList<String>();
    Button doneButton;
    final ImageAdapter adapter = new ImageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = maxCount();
        ArrayList<String> initial = initialSelection();
        if (initial != null) {
            // Starting paths are not checked against images or maxCount, so they all count toward
            // the limit shown on the button.
            selected.addAll(initial);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Height 0 with weight 1 lets the grid take all the height the button leaves.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(this);
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Fetches only the file path (column 0) and size in bytes (column 1), sorted by DATE_ADDED
        // descending so the newest come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty and the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Drops rows with no path, rows below minImageSize (with the default 0 any
                // non-negative size passes) and paths whose file is no longer on disk.
                if (path != null && cursor.getLong(1) >= minImageSize() && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // Runs after the button exists and any starting paths are in selected, so the count is
        // right from the first frame.
        updateDoneButton();
    }

    protected int maxCount() {
        // Defaults to 9 when the extra is absent; with 0 or less, every tap that is not a
        // deselection hits the limit branch and only shows the toast.
        return getIntent().getIntExtra(MAX_COUNT, 9);
    }

    /** Smaller images (in bytes) are not listed. */
    protected long minImageSize() {
        return 0;
    }

    /** Paths that start chosen, or null. */
    protected ArrayList<String> initialSelection() {
        return null;
    }

    /**
     * Extra name under which onClick returns the selection.
     */
    protected String resultKey() {
        return SELECTED_PHOTOS;
    }

    void updateDoneButton() {
        // With 2 chosen and a limit of 9 the text ends in (2/9); the button is disabled while
        // nothing is chosen.
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // remove returns true when the path was already chosen, so a second tap deselects it; this
        // is checked first, so deselecting still works at the limit.
        if (selected.remove(path)) {
            // tapped again: no longer chosen
        } else if (maxCount == 1) {
            selected.add(path);
            // Returns at once with the single choice, skipping the grid refresh because the
            // activity finishes.
            onClick(doneButton);
            return;
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        // Redraws the cells so the tint follows the selection, then refreshes the count.
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    @Override
    public void onClick(View v) {
        // Used by the done button and by single-choice taps; the view argument is not read.
        Intent data = new Intent();
        data.putStringArrayListExtra(resultKey(), selected);
        setResult(RESULT_OK, data);
        finish();
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells; the cast holds because getView returns nothing but
            // ImageViews.
            ImageView imageView = convertView == null ? new ImageView(PhotoPickerActivity.this) : (ImageView) convertView;
            // Square cells a third of the screen width to match the three columns, e.g. 1080 px
            // wide gives 360 px cells.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A chosen image is tinted.
            imageView.setColorFilter(selected.contains(images.get(position)) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            // Glide replaces any earlier request on a recycled view, so a reused cell does not
            // keep loading its old image.
            Glide.with(PhotoPickerActivity.this).load(new File(images.get(position))).centerCrop().into(imageView);
            return imageView;
        }
    }
}

/*
 * Shows a grid of image cells over the caller's list of paths. The cell at position 0 always draws
 * the add icon, and every later cell loads the file at its path. Delete buttons appear on later
 * cells only when type is 1. A tap on one passes the cell position to the DeleteImgInterface,
 * which leaves the caller to change the list and refresh the grid.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;

import java.io.File;
import java.util.List;

/**
 * 选图网格：第0格（值为"0"）是添加按钮，其余为已选图片；type为1时图片可删除
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied. Its size is the cell count, so the entry at index 0 takes a
     * cell even though its value is never drawn.
     */
    private List<String> photoPaths;
    private int type;
    private DeleteImgInterface deleteImgInterface;
    private LayoutInflater layoutInflater;

    public PhotoAdapter(Context context, List<String> photoPaths, int type, DeleteImgInterface deleteImgInterface) {
        this.context = context;
        this.photoPaths = photoPaths;
        this.type = type;
        this.deleteImgInterface = deleteImgInterface;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_photo_item, parent, false);
            holder = new ViewHolder();
            holder.photoImg = convertView.findViewById(R.id.photo_img);
            holder.deleteImg = convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position alone picks the add cell, whatever string sits at index 0.
        if (position == 0) {
            holder.photoImg.setImageResource(R.drawable.bg_add_gray);
            // Hidden here because a recycled view may come from a photo cell that showed the
            // button.
            holder.deleteImg.setVisibility(View.GONE);
        } else {
            // Each path is loaded as a local file, and Glide crops it to fill the cell.
            Glide.with(context).load(new File(photoPaths.get(position))).centerCrop().into(holder.photoImg);
            holder.deleteImg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            // Set again on each bind because a recycled button must report the position of the
            // cell it now shows. The position is final so the anonymous listener can capture it.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImgInterface.deleteImg(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Callback for delete taps; it gets the tapped index into the path list, which is never 0.
     */
    public interface DeleteImgInterface {
        void deleteImg(int position);
    }

    /**
     * Holds the two views found at inflation and is stored as the view tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        private ImageView photoImg;
        private ImageView deleteImg;
    }
}

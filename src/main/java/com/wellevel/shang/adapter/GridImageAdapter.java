/*
 * Backs an image-picking grid. The adapter owns a list of LocalMedia and shows one tile per item;
 * while the list holds fewer than selectMax items, it adds one extra tile at the end. Taps and
 * long presses go to the listeners the caller sets. The delete mark removes an item from the list
 * directly and notifies RecyclerView itself. Click handlers read positions from the holder at
 * click time, since deletions shift tiles without rebinding all of them.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.adapter.holder.PreviewGalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellevel.shang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格: one tile per picked image (Glide loads the local or server path) with a delete
 * mark, and while fewer than selectMax are picked, a trailing "add" tile (view type 1). The
 * adapter keeps its own list: getData() is the live list the grid shows.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * getItemViewType returns TYPE_CAMERA only for the position just past the last picture; every
     * other position is TYPE_PICTURE.
     */
    public static final int TYPE_CAMERA = 1;// 添加按钮
    public static final int TYPE_PICTURE = 2;// 图片

    private final Context context;
    /**
     * Filled by copying the constructor's items in; later changes to the caller's list are not
     * seen here.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 until setSelectMax is called. The add tile appears while the list holds fewer
     * items than this.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private PreviewGalleryAdapter.OnItemLongClickListener mItemLongClickListener;

    public GridImageAdapter(Context context, List<LocalMedia> result) {
        this.context = context;
        this.list.addAll(result);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    /**
     * Returns the live list itself, so a caller that changes it must notify the adapter.
     */
    public ArrayList<LocalMedia> getData() {
        return list;
    }

    public void remove(int position) {
        // Positions past the end are ignored. This method does not notify RecyclerView, so the
        // caller must.
        if (position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // 未选满时多一个添加按钮
        if (list.size() < selectMax) {
            // Example: selectMax 9 with 4 pictures gives 5 items, the fifth being the add tile;
            // with 9 pictures the count is 9 and no add tile shows.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a full list, no position equals list.size(), since the count then equals the size.
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The add tile hides the delete mark and sends a tap to openPicture.
        if (getItemViewType(position) == TYPE_CAMERA) {
            // 添加按钮：打开相册
            viewHolder.mImg.setImageResource(R.drawable.ic_add_image);
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.openPicture();
                    }
                }
            });
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 删除这张图片
                    int index = viewHolder.getAbsoluteAdapterPosition();
                    // The position is read now rather than captured at bind time, because earlier
                    // deletions shift this tile. NO_POSITION means the holder is no longer bound.
                    if (index != RecyclerView.NO_POSITION && list.size() > index) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds from index onward so later tiles and the add tile pick up their
                        // new positions. Example: with 3 pictures, deleting index 1 drops the list
                        // to 2 and rebinds positions 1 and 2, which are the former third picture
                        // and the add tile.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            // The ALL disk-cache strategy stores both the source and the resized result, so a tile
            // rebound after scrolling reloads without decoding the file again.
            LocalMedia media = list.get(position);
            Glide.with(viewHolder.itemView.getContext())
                    .load(media.getAvailablePath())
                    .centerCrop()
                    .placeholder(R.drawable.nopic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mImg);
            // 点击预览
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition());
                    }
                }
            });
        }
        // 长按拖拽（添加按钮由调用方排除）
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(viewHolder, viewHolder.getAbsoluteAdapterPosition(), v);
                }
                // Returning true consumes the long press even when no listener is set, so it never
                // falls through to a tap.
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(PreviewGalleryAdapter.OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    public interface OnItemClickListener {
        /**
         * 点击图片
         */
        void onItemClick(View v, int position);

        /**
         * 点击添加按钮
         */
        void openPicture();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }
}
